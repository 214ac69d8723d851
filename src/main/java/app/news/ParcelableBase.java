package app.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base that reads its state from a Parcel when constructed from one.
 */
public abstract class ParcelableBase implements Parcelable {

	/**
	 * Plain int flags; nothing in this class reads them.
	 */
	public static final int FLAG_DEFAULT = 0;
	public static final int FLAG_PRIMARY = 1;

	public ParcelableBase() {

	}

	public ParcelableBase(Parcel source) {
		// This runs from the base constructor, before subclass field initializers, which then
		// overwrite anything readFromParcel set.
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		// Zero: no file descriptors in the marshalled content.
		return 0;
	}

	@Override
	public abstract void writeToParcel(Parcel dest, int flag);

	public abstract void readFromParcel(Parcel source);
}
