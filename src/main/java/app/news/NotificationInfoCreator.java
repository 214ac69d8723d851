/*
 * Parcelable creator for NotificationInfo. createFromParcel delegates to create, which runs the
 * Parcel constructor and thus readFromParcel. newArray returns an array of the given size whose
 * elements are all null.
 */
package app.news;

import android.os.Parcel;

final class NotificationInfoCreator implements android.os.Parcelable.Creator<NotificationInfo>
{

    @Override
    public NotificationInfo createFromParcel(final Parcel in)
    {
        return create(in);
    }

    @Override
    public NotificationInfo[] newArray(final int size)
    {
        return createArray(size);
    }
    
    public NotificationInfo create(final Parcel in)
    {
        return new NotificationInfo(in);
    }

    
    public NotificationInfo[] createArray(final int size)
    {
        return new NotificationInfo[size];
    }

}
