package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelable extends SafeParcelableBase {
    /**
     * Creator kind 5 must match this class's parcel layout.
     */
    public static final Parcelable.Creator<StringParcelable> CREATOR = new ParcelableCreator(5);
    public final String value;

    public StringParcelable(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header marker wraps the fields; the value is written under field id 15, which the
        // reader must use too.
        int headerStart = ModeResolver.beginHeader(parcel, 20293);
        ModeResolver.writeString(parcel, 15, this.value);
        ModeResolver.finishHeader(parcel, headerStart);
    }
}
