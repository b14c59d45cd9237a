/*
 * Holds a review item's title and its star value, both kept as plain strings with simple getters
 * and setters.
 */
package nl.pelrorix.model;

public class ReviewDetail {


	String wp_review_item_title;
	/**
	 * The star value is stored as text and never parsed here.
	 */
	String wp_review_item_star;
	public String getWp_review_item_title() {
		return wp_review_item_title;
	}
	public void setWp_review_item_title(String wp_review_item_title) {
		this.wp_review_item_title = wp_review_item_title;
	}
	public String getWp_review_item_star() {
		return wp_review_item_star;
	}
	public void setWp_review_item_star(String wp_review_item_star) {
		this.wp_review_item_star = wp_review_item_star;
	}





}
