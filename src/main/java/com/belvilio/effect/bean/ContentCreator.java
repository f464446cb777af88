/*
 * Rebuilds a Content from a parcel as the object behind Content.CREATOR. It assigns fields
 * directly, which works because Content's fields are package-private and both classes share a
 * package.
 */
package com.belvilio.effect.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCreator implements Parcelable.Creator{

		
		@Override
		public final Object createFromParcel(Parcel in) {
			Content feedItem = new Content();
			feedItem.title = in.readString();
			feedItem.author = in.readString();
			feedItem.description = in.readString();
			feedItem.imageUrl = in.readString();
			feedItem.thumbnailUrl = in.readString();
			feedItem.link = in.readString();
			feedItem.date = in.readString();
			feedItem.tag = in.readString();
			feedItem.localPath = in.readString();
			feedItem.rating = in.readFloat();
			feedItem.sortOrder = in.readInt();
			feedItem.body = in.readString();
			feedItem.alias = in.readString();
			feedItem.extra = in.readString();
			feedItem.url = in.readString();
			feedItem.source = in.readString();
			feedItem.category = in.readString();
			
			return feedItem;
		}

		
		@Override
		public final Object[] newArray(int size) {
			return new Content[size];
		}
	}
