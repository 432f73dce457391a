package com.zaldefen.ulifeplus.views.country;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a display name, its pinyin strings and, for a country, its calling code.
 */
public class SortModel implements Parcelable {

    public String name;
    public String pinyin;
    public String allLetters;
    public String code;

    public SortModel() {

    }

    public SortModel(String name, String pinyin, String allLetters) {
        this.name = name;
        this.pinyin = pinyin;
        this.allLetters = allLetters;
    }

    public String getCountryCode() {
        return code;
    }

    public String getPinyinTail() {
        // Drops the first character. An empty pinyin throws StringIndexOutOfBoundsException, and a
        // null one throws NullPointerException.
        return pinyin.substring(1);
    }

    @Override
    public String toString() {
        return "SortModel{" + "name='" + name + '\'' + ", values='" + pinyin + '\'' + ", allLetters='" + allLetters + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match createFromParcel, which reads name, pinyin, allLetters, then code
        // because Java evaluates arguments left to right.
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.allLetters);
        dest.writeString(this.code);
    }

    public static final Parcelable.Creator<SortModel> CREATOR = new Parcelable.Creator<SortModel>() {
        public SortModel createFromParcel(Parcel source) {
            SortModel model = new SortModel(source.readString(), source.readString(), source.readString());
            model.code = source.readString();
            return model;
        }

        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
