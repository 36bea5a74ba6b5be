/*
 * Maps a signal light as an Obj subclass in the signallight table, joined on objid. It holds
 * on/off state flags, the seconds it stays lit, two periods, two tool strings and a detect tool
 * name. The histories and signalLightConfigs sets are inverse sides mapped by each child's
 * signalLight field, so child rows carry the foreign key. Those sets are null until assigned or
 * loaded. lifeTime is set to the construction time of each new instance, and persisted instances
 * get their stored value.
 */
package main.java.entity;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "signallight")
@PrimaryKeyJoinColumn(name = "objid")
public class SignalLight extends Obj {
	/**
	 * 信号灯
	 */
	private static final long serialVersionUID = 5361729213984695242L;

	/**
	 * Both state flags start false and are required columns, so a new light is stored as not
	 * working and dark unless set otherwise.
	 */
	@Column(name = "iswork", nullable = false)
	private boolean isWork = false;

	@Column(name = "isbright", nullable = false)
	private boolean isBright = false;

	@Column(name = "brightseconds", nullable = true)
	private int brightSeconds;

	/**
	 * Starts true, unlike the two state flags.
	 */
	@Column(name = "closedway", nullable = false)
	private boolean closedWay = true;

	@Column(name = "periodafterbright", nullable = true)
	private long periodAfterBright;

	@Column(name = "periodafterdark", nullable = true)
	private long periodAfterDark;

	/**
	 * Tool lists after brightening and darkening are free text of up to 500 characters each.
	 */
	@Column(name = "toolsafterbright", length = 500)
	private String toolsAfterBright;

	@Column(name = "toolsafterdark", length = 500)
	private String toolsAfterDark;

	/**
	 * This field has no initializer, so it stays null on a new instance. toString guards against
	 * that.
	 */
	@OneToMany(mappedBy = "signalLight", fetch = FetchType.LAZY)
	private Set<SignalLightHistory> histories;

	/**
	 * 生命运行时间
	 */
	@Column(name = "lifetime", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lifeTime = new Date();

	/**
	 * Also null on a new instance, since it has no initializer.
	 */
	@OneToMany(mappedBy = "signalLight", fetch = FetchType.LAZY)
	private Set<SignalLightConfig> signalLightConfigs;

	@Column(name = "detecttool")
	private String detectTool;

	public String getDetectTool() {
        return detectTool;
    }

    public void setDetectTool(String detectTool) {
        this.detectTool = detectTool;
    }

    /**
     * The accessors are named isWork, setWork, isBright and setBright for fields named isWork and
     * isBright, so bean-style tools see properties named work and bright.
     */
    public boolean isWork() {
		return isWork;
	}

	public Set<SignalLightConfig> getSignalLightConfigs() {
		return signalLightConfigs;
	}

	public void setSignalLightConfigs(Set<SignalLightConfig> signalLightConfigs) {
		this.signalLightConfigs = signalLightConfigs;
	}

	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}

	public boolean isBright() {
		return isBright;
	}

	public void setBright(boolean isBright) {
		this.isBright = isBright;
	}

	public int getBrightSeconds() {
		return brightSeconds;
	}

	public void setBrightSeconds(int brightSeconds) {
		this.brightSeconds = brightSeconds;
	}

	public boolean isClosedWay() {
		return closedWay;
	}

	public void setClosedWay(boolean closedWay) {
		this.closedWay = closedWay;
	}

	public long getPeriodAfterBright() {
		return periodAfterBright;
	}

	public void setPeriodAfterBright(long periodAfterBright) {
		this.periodAfterBright = periodAfterBright;
	}

	public long getPeriodAfterDark() {
		return periodAfterDark;
	}

	public void setPeriodAfterDark(long periodAfterDark) {
		this.periodAfterDark = periodAfterDark;
	}

	public String getToolsAfterBright() {
		return toolsAfterBright;
	}

	public void setToolsAfterBright(String toolsAfterBright) {
		this.toolsAfterBright = toolsAfterBright;
	}

	public String getToolsAfterDark() {
		return toolsAfterDark;
	}

	public void setToolsAfterDark(String toolsAfterDark) {
		this.toolsAfterDark = toolsAfterDark;
	}

	public Set<SignalLightHistory> getHistories() {
		return histories;
	}

	public void setHistories(Set<SignalLightHistory> histories) {
		this.histories = histories;
	}

	public Date getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(Date lifeTime) {
		this.lifeTime = lifeTime;
	}

	@Override
	public String toString() {
		// Histories are printed only as a count, or null when unset. signalLightConfigs, lifeTime
		// and detectTool do not appear in the output.
		return new StringBuilder("SignalLight [isWork=").append(isWork)
				.append(", isBright=").append(isBright)
				.append(", brightSeconds=").append(brightSeconds)
				.append(", closedWay=").append(closedWay)
				.append(", periodAfterBright=").append(periodAfterBright)
				.append(", periodAfterDark=").append(periodAfterDark)
				.append(",").append(", toolsAfterBright=")
				.append(toolsAfterBright).append(", toolsAfterDark=")
				.append(toolsAfterDark).append(", histories=")
				.append(histories == null ? null : histories.size()).append("]").toString();
	}

}
