/*
 * Persists a price strategy as a row of table pricestrategy holding a generated numeric key, a
 * content text and a formula text. Both texts are declared non-null with a length of 100 in the
 * mapping; the formula is stored as given, and nothing here parses or evaluates it.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * 价格策略对象
 *
 */
@Entity
@Table(name = "pricestrategy")
@PrimaryKeyJoinColumn(name = "pricestrategyid")
public class PriceStrategy implements Serializable {

    private static final long serialVersionUID = 4088396832824331982L;

    /*
     * 价格策略ID
     */
    @Id
    @Column(name = "pricestrategyid", length = 19, nullable = false)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"),
            @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"),
            @Parameter(name = "increment", value = "1") })
    private long priceStrategyId;

    /*
     * 价格策略内容
     */
    @Column(name = "content", length = 100, nullable = false)
    private String content;

    /*
     * 计算公式
     */
    @Column(name = "formula", length = 100, nullable = false)
    private String formula;

    /**
     * @return the priceStrategyId
     */
    public long getPriceStrategyId() {
        return priceStrategyId;
    }

    /**
     * @param priceStrategyId
     *            the priceStrategyId to set
     */
    public void setPriceStrategyId(long priceStrategyId) {
        // The key is normally filled by the generator on insert; a new instance reports 0 until
        // then.
        this.priceStrategyId = priceStrategyId;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        // The column is declared non-null, so a null passed here is accepted by the setter but
        // rejected when the row is written.
        this.content = content;
    }

    /**
     * @return the formula
     */
    public String getFormula() {
        return formula;
    }

    /**
     * @param formula
     *            the formula to set
     */
    public void setFormula(String formula) {
        // Same rule as content: non-null at write time and mapped with a length of 100.
        this.formula = formula;
    }

}
