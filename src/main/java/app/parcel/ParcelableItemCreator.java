package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

public final class ParcelableItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches the block end returned here. Any field
        // that never appears stays null.
        int parcelableBlockEnd = ParcelReader.beginObjectHeader(parcel);
        ParcelableSource parcelableSource = null;
        String firstString = null;
        String secondString = null;
        while (parcel.dataPosition() < parcelableBlockEnd) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        // Unrecognised field ids are skipped, so the loop still reaches the block
                        // end.
                        ParcelReader.skipUnknownField(parcel, fieldHeader);
                    } else {
                        secondString = ParcelReader.readString(parcel, fieldHeader);
                    }
                } else {
                    firstString = ParcelReader.readString(parcel, fieldHeader);
                }
            } else {
                parcelableSource = (ParcelableSource) ParcelReader.readParcelable(parcel, fieldHeader, ParcelableSource.CREATOR);
            }
        }
        ParcelReader.finishObjectHeader(parcel, parcelableBlockEnd);
        return new ParcelableEntry(parcelableSource, firstString, secondString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array element type is ParcelableEntry, matching the objects that createFromParcel
        // returns.
        return new ParcelableEntry[size];
    }
}
