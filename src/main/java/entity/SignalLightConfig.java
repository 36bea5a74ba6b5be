/*
 * Maps one signallightconfig row belonging to a required SignalLight. It holds the account that
 * receives mail when the light is invalid, the ids of the tools run after darkening and
 * brightening, a band view id and an optional View. All of these ids except the View are primitive
 * long columns, not associations, so an unset value reads as 0, not null. The key comes from the
 * shared custom table generator.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * 
 * 信号灯配置
 * 
 */
@Entity
@Table(name = "signallightconfig")
public class SignalLightConfig implements Serializable {

	private static final long serialVersionUID = -1500754492438393400L;

	@Id
	@Column(name = "slconfigid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1") })
	private long slConfigID;

	/**
	 * This is the owning side of SignalLight.signalLightConfigs. It is lazy and required, so each
	 * config must be given a light before it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "belongedsignallight", nullable = false)
	private SignalLight signalLight;

	// 当信号灯无效的时候会给此接收者发邮件
	@Column(name = "receiveraccount", length = 19)
	private long receiverAccount;

	// 信号灯熄灭之后，需要执行的工具
	@Column(name = "toolafterdarkid", length = 19)
	private long toolAfterDarkID;

	// 信号灯点亮之后，需要执行的工具
	@Column(name = "toolafterbrightid", length = 19)
	private long toolAfterBrightID;

	// 波段视图的ID
	@Column(name = "bandviewid", length = 19)
	private long bandviewid;

	/**
	 * A one-to-one join with no fetch setting, so it uses the eager default. viewid is nullable,
	 * so a config may have no view.
	 */
	@OneToOne
	@JoinColumn(name = "viewid", nullable = true)
	private View signalLightView;

	public View getSignalLightView() {
		return signalLightView;
	}

	public void setSignalLightView(View signalLightView) {
		this.signalLightView = signalLightView;
	}

	/**
	 * The accessor names follow the all-lowercase field name bandviewid.
	 */
	public long getBandviewid() {
		return bandviewid;
	}

	public void setBandviewid(long bandviewid) {
		this.bandviewid = bandviewid;
	}

	public long getSlConfigID() {
		return slConfigID;
	}

	public void setSlConfigID(long slConfigID) {
		this.slConfigID = slConfigID;
	}

	public SignalLight getSignalLight() {
		return signalLight;
	}

	public void setSignalLight(SignalLight signalLight) {
		this.signalLight = signalLight;
	}

	public long getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(long receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	public long getToolAfterDarkID() {
		return toolAfterDarkID;
	}

	public void setToolAfterDarkID(long toolAfterDarkID) {
		this.toolAfterDarkID = toolAfterDarkID;
	}

	public long getToolAfterBrightID() {
		return toolAfterBrightID;
	}

	public void setToolAfterBrightID(long toolAfterBrightID) {
		this.toolAfterBrightID = toolAfterBrightID;
	}

}
