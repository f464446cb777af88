/*
 * Holds one content entry (text fields, media and link strings, a local path, a rating and display
 * values) and lets Android pass it between components as a Parcelable, or Java serialization write
 * it as a Serializable. writeToParcel writes seventeen fields in a fixed order, and
 * ContentCreator, published as CREATOR, reads them back in that same order into a new instance.
 * Fields outside that order (name, summary, viewType, height, width and selected) come back from a
 * parcel at their declared defaults.
 */
package com.belvilio.effect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Content implements Parcelable,Serializable{
	
	/**
	 * Fields without a modifier are package-private so ContentCreator can assign them directly
	 * while unparceling; body and extra start as empty strings, the other strings as null.
	 */
	String body = "";
	String alias;
	String title;
	String author;
	String description;
	String imageUrl;
	String thumbnailUrl;
	String link;
	String date;
	String category;
	String tag;
	String localPath;
	String url;
	String source;
	String extra = "";
	private String name;
	/**
	 * Parceled as a float, between localPath and sortOrder.
	 */
	public float rating = 0;
	private String summary;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * viewType, height, width and selected are public but not parceled, so a copy read from a
	 * parcel has them at zero and false.
	 */
	public int viewType = 0 ;
	public int sortOrder = 0;
	public int height = 0;
	public int width = 0;
	public boolean selected = false;

	

	
	

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	
	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	public final String getAuthor() {
		return this.author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public final String getLink() {
		return this.link;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setDate(String date) {
		this.date = date;
	}
	
	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}
	
	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setTag(String tags) {
		this.tag = tags;
	}
	
	public final String getSummary(){
		return summary;
	}

	public final void setBody(String body){
		this.body = body;
	}
	
	public final String getBody(){
		return body;
	}
	
	public final void setAlias(String alias){
		this.alias = alias;
	}
	
	public final String getAlias(){
		return alias;
	}
	
	public final void setExtra(String extra){
		this.extra = extra;
	}
	
	public final String getExtra(){
		return extra;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flag) {    
	    dest.writeString(this.title);
	    dest.writeString(this.author);
	    dest.writeString(this.description);
	    dest.writeString(this.imageUrl);
	    dest.writeString(this.thumbnailUrl);
	    dest.writeString(this.link);
	    dest.writeString(this.date);
	    dest.writeString(this.tag);
	    dest.writeString(this.localPath);
	    dest.writeFloat(this.rating);
	    dest.writeInt(this.sortOrder);
	    dest.writeString(this.body);
	    dest.writeString(this.alias);
	    dest.writeString(this.extra);
	    dest.writeString(this.url);
	    dest.writeString(this.source);
	    dest.writeString(this.category);
	} 
	
	/**
	 * Android finds this static field by name when it rebuilds a Content from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ContentCreator();
	
}
