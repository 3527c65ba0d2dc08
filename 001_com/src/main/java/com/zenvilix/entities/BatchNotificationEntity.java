/*
 * JPA entity for rows of the batch_notification table: a database-generated id, a creation
 * timestamp and an int total, each read and written only through plain getters and setters with no
 * checks.
 */
package com.zenvilix.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "batch_notification")
public class BatchNotificationEntity
{	
	/**
	 * IDENTITY means the database assigns the id on insert, so a newly constructed entity holds 0
	 * here until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long batchNotificationId;

	@Column(name = "created_date")
	private Date createdDate;
	
	@Column(name = "total")
	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	public long getBatchNotificationId() {
		return batchNotificationId;
	}

	public void setBatchNotificationId(long batchNotificationId) {
		this.batchNotificationId = batchNotificationId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
