/*
 * Records that a borrower took a medium support on a given date, with an optional return date. The
 * return date can be set later through setReturnDate. Equality is decided by borrower name,
 * support id and borrowing date.
 */
package com.galritor.h2m.beans;

import java.util.Date;
import java.util.Objects;

/**
 * modelize the concept of 'Borrowing's
 */
public class Borrowing {

	private Borrower borrower;
	private MediumSupport support;
	private Date date;
	
	/** the returnDate is optional */
	private Date returnDate;
	
	/**
	 * constructor of the class -- 'Borrowing'
	 * @param borrower : person who has borrowed the 'support'
	 * @param support  : borrowed support
	 * @param date     : date when the medium has been borrowed
	 */
	public Borrowing(Borrower borrower, MediumSupport support, Date date){
		// Delegates with a null return date.
		this(borrower, support, date, null);
	}
	
	/**
	 * constructor of the class -- 'Borrowing'
	 * @param borrower : person who has borrowed the 'support'
	 * @param support  : borrowed support
	 * @param date     : date when the medium has been borrowed
	 * @param returnDate : date of return
	 */
	public Borrowing(Borrower borrower, MediumSupport support, Date date, Date returnDate)
	{
		this.borrower = borrower;
		this.support = support;
		this.date = date;
		this.returnDate = returnDate;
	}
	
	/**
	 * get the borrower of the medium
	 * @return the borrower
	 */
	public Borrower getBorrower() {
		return borrower;
	}
	
	/**
	 * get the support which has been borrowed	
	 * @return the support
	 */
	public MediumSupport getSupport() {
		return support;
	}
	
	/**
	 * get the date of return
	 * @return the returnDate
	 */
	public Date getReturnDate() {
		return returnDate;
	}
	
	/**
	 * get the borrow's date
	 * @return date
	 */
	public Date getDate()
	{
		return date;
	}
	
	/**
	 * set the return date upon return of the support
	 * @param returnDate the returnDate to set
	 */
	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}
	
	/**
	 * equality method
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof Borrowing)
		{
			Borrowing b = (Borrowing) obj;
			// Borrower names are compared ignoring case, so "abc" and "ABC" match when the support
			// id and the borrowing date are also equal. The return date is not compared.
			if(b.getBorrower().getName().toLowerCase().equals(this.getBorrower().getName().toLowerCase())
					&& b.getSupport().getId().equals(this.getSupport().getId())
					&& b.getDate().equals(this.getDate()))
				return true;
		}
		
		// Falls back to Object equality, so a borrowing that matches on none of the three keys is
		// still equal to itself.
		return super.equals(obj);
	}
	
	/**
	 * hash code built from the same keys as equals
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(getBorrower().getName().toLowerCase(), getSupport().getId(), getDate());
	}
}
