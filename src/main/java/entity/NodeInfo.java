/*
 * JPA entity for the nodeinfo table describing one node: name, IP, port, description, int type,
 * optional virtual IP and int status. Aside from toString the class is only fields with getters
 * and setters. No value is checked before it is stored.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "nodeinfo")
public class NodeInfo implements Serializable {
	private static final long serialVersionUID = 504975836083858011L;
	/**
	 * A primitive long id from the shared TableCustomGenerator settings; it is 0 until saved.
	 */
	@Id
	@Column(name = "nodeid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private long nodeID;
	@Column(name = "nodename", length = 50, nullable = false)
	private String nodeName;
	/**
	 * The text column is not null and allows 40 characters, which fits IPv4 and full IPv6 text
	 * forms of up to 39 characters.
	 */
	@Column(name = "nodeip", length = 40, nullable = false)
	private String nodeIp;
	@Column(name = "nodeport", nullable = false)
	private int nodePort;
	@Column(name = "nodedesc", length = 50, nullable = false)
	private String nodeDesc;
	@Column(name = "nodetype", nullable = false)
	private int nodeType;
	/**
	 * The only nullable string here; a node without a virtual IP stores null.
	 */
	@Column(name = "nodevirtualip", length = 40, nullable = true)
	private String nodeVirtualIp;
	
	/**
	 * A primitive int with no default, so new instances start at 0.
	 */
	@Column(name = "status", nullable = false)
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getNodeID() {
		return nodeID;
	}

	public void setNodeID(long nodeID) {
		this.nodeID = nodeID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeIp() {
		return nodeIp;
	}

	/**
	 * The parameter is spelled nodeIP, and it is assigned to the field nodeIp.
	 */
	public void setNodeIp(String nodeIP) {
		this.nodeIp = nodeIP;
	}

	public int getNodePort() {
		return nodePort;
	}

	public void setNodePort(int nodePort) {
		this.nodePort = nodePort;
	}

	public String getNodeDesc() {
		return nodeDesc;
	}

	public void setNodeDesc(String nodeDesc) {
		this.nodeDesc = nodeDesc;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
	

	public String getNodeVirtualIp() {
		return nodeVirtualIp;
	}

	public void setNodeVirtualIp(String nodeVirtualIp) {
		this.nodeVirtualIp = nodeVirtualIp;
	}

	@Override
	public String toString()
	{
		return new StringBuilder("NodeInfo[nodeID=").append(nodeID).append(",nodeName=").append(nodeName).append(",nodeIP=").append(nodeIp)
				.append(",nodePort=").append(nodePort).append(",nodeDesc=").append(nodeDesc).toString();
	}
}
