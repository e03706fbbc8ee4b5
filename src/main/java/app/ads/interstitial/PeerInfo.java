/*
 * Parcelable record of a peer's nickname, gender, country, avatar URL, status and an extra string.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel data
 * carries no names. version is neither written nor read, so it is 0 after a round trip.
 */
package app.ads.interstitial;

import android.os.Parcel;
import android.os.Parcelable;

public class PeerInfo implements Parcelable {
    public String nickname;
    public String gender;
    public String country;
    public String avatarUrl;

    /**
     * Not part of the parcel and not set by either constructor.
     */
    public int version;
    public String extra;
    public String status;


    /**
     * The argument order differs from the parcel order: status comes before extra here too, but
     * both come after avatarUrl.
     */
    public PeerInfo( String nickname, String gender, String country, String  avatarUrl,String status,String extra){
        this.nickname=nickname;
        this.gender=gender;
        this.country=country;
        this.avatarUrl=avatarUrl;
        this.status=status;
        this.extra=extra;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives back null for it.
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(country);
        dest.writeString(avatarUrl);
        dest.writeString(status);
        dest.writeString(extra);
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds PeerInfo objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<PeerInfo> CREATOR = new Parcelable.Creator<PeerInfo>() {

        @Override
        public PeerInfo createFromParcel(Parcel source) {
            return new PeerInfo(source);
        }

        @Override
        public PeerInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new PeerInfo[size];
        }

    };

    /**
     * Reads in the write order: nickname, gender, country, avatarUrl, status, extra.
     */
    public PeerInfo(Parcel source) {
        nickname=source.readString();
        gender=source.readString();
        country=source.readString();
        avatarUrl=source.readString();
        status=source.readString();
        extra=source.readString();
    }
}
