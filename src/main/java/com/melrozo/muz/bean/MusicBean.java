/*
 * Represents one music track and can be passed around as both a Serializable and a Parcelable.
 * Most members are plain accessors, but two getters choose their result at call time. getMp3_url
 * reads the stored vip flag and high setting to choose between mp3_url and high_sound, and
 * getMp3_thumbnail returns the first thumbnail field that starts with http. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.melrozo.muz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;

import java.io.Serializable;
import java.util.List;

public class MusicBean implements Serializable, Parcelable {
    private int id;
    private int cat_id;
    private String mp3_type;
    private String mp3_title;
    private String mp3_url;
    private String mp3_thumbnail;
    private String mp3_thumbnail_b;
    private String mp3_thumbnail_s;
    private String mp3_duration;
    private String mp3_artist;
    private String mp3_description;
    private int status;
    private int is_tuijian;
    /**
     * Alternate audio address that getMp3_url returns instead of mp3_url, but only when the stored
     * vip flag is true and the high preference equals the string true.
     */
    private String high_sound;
    private int  audience;

    private List<String> label;
    private int is_like;

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public String getMp3_thumbnail_b() {
        return mp3_thumbnail_b;
    }

    public void setMp3_thumbnail_b(String mp3_thumbnail_b) {
        this.mp3_thumbnail_b = mp3_thumbnail_b;
    }

    public String getMp3_thumbnail_s() {
        return mp3_thumbnail_s;
    }

    public void setMp3_thumbnail_s(String mp3_thumbnail_s) {
        this.mp3_thumbnail_s = mp3_thumbnail_s;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getMp3_type() {
        return mp3_type;
    }

    public void setMp3_type(String mp3_type) {
        this.mp3_type = mp3_type;
    }

    public String getMp3_title() {
        return mp3_title;
    }

    public void setMp3_title(String mp3_title) {
        this.mp3_title = mp3_title;
    }

    /**
     * The preferences are read on every call, so a change to vip or high takes effect on the next
     * call without touching the bean.
     */
    public String getMp3_url() {
        boolean vip = SharedPrefrenceUtils.getBoolean(OverAppLocation.getOverAppLocation(), "vip");
        String highString = SharedPrefrenceUtils.getString(OverAppLocation.getOverAppLocation(), "high");
        if (vip&&highString.equals("true")) {
            // All spaces are removed, not just trimmed, so a stored value of a b.mp3 comes back as
            // ab.mp3.
            return high_sound.replace(" ","");
        }
        return mp3_url.replace(" ","");

    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    /**
     * Checks mp3_thumbnail, mp3_thumbnail_b and mp3_thumbnail_s in that order and returns the
     * first one that begins with http. If none does, mp3_thumbnail is returned as stored. The
     * prefix test is case sensitive, so a value starting with HTTP does not match.
     */
    public String getMp3_thumbnail() {
        if (mp3_thumbnail.startsWith("http") )
        {
            return mp3_thumbnail;
        }
        if (mp3_thumbnail_b.startsWith("http") )
        {
            return mp3_thumbnail_b;
        }
        if (mp3_thumbnail_s.startsWith("http") )
        {
            return mp3_thumbnail_s;
        }
        return mp3_thumbnail;
    }

    public void setMp3_thumbnail(String mp3_thumbnail) {
        this.mp3_thumbnail = mp3_thumbnail;
    }

    public String getMp3_duration() {
        return mp3_duration;
    }

    public void setMp3_duration(String mp3_duration) {
        this.mp3_duration = mp3_duration;
    }

    public String getMp3_artist() {
        return mp3_artist;
    }

    public void setMp3_artist(String mp3_artist) {
        this.mp3_artist = mp3_artist;
    }

    public String getMp3_description() {
        return mp3_description;
    }

    public void setMp3_description(String mp3_description) {
        this.mp3_description = mp3_description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(int is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public String getHigh_sound() {
        return high_sound;
    }

    public void setHigh_sound(String high_sound) {
        this.high_sound = high_sound;
    }

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a mismatch in order or type shifts every later value.
     */
    protected MusicBean(Parcel in) {
        id = in.readInt();
        cat_id = in.readInt();
        mp3_type = in.readString();
        mp3_title = in.readString();
        mp3_url = in.readString();
        mp3_thumbnail = in.readString();
        mp3_thumbnail_b = in.readString();
        mp3_thumbnail_s = in.readString();
        mp3_duration = in.readString();
        mp3_artist = in.readString();
        mp3_description = in.readString();
        status = in.readInt();
        is_tuijian = in.readInt();
        high_sound = in.readString();
        audience = in.readInt();
        // label is written with writeStringList and read back as a new ArrayList of strings.
        label = in.createStringArrayList();
        is_like = in.readInt();
    }

    /**
     * Android uses this to rebuild beans from a Parcel and to create arrays of them.
     */
    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cat_id);
        dest.writeString(mp3_type);
        dest.writeString(mp3_title);
        dest.writeString(mp3_url);
        dest.writeString(mp3_thumbnail);
        dest.writeString(mp3_thumbnail_b);
        dest.writeString(mp3_thumbnail_s);
        dest.writeString(mp3_duration);
        dest.writeString(mp3_artist);
        dest.writeString(mp3_description);
        dest.writeInt(status);
        dest.writeInt(is_tuijian);
        dest.writeString(high_sound);
        dest.writeInt(audience);
        dest.writeStringList(label);
        dest.writeInt(is_like);
    }
}
