package com.melrozo.muz.music.bean;

import com.melrozo.muz.music.annotation.MusicDescrible;
import com.melrozo.muz.music.annotation.MusicTitle;
import com.melrozo.muz.music.annotation.MusicUrl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Base for music items; the subclass's field marked with {@link MusicUrl} is read into {@link #url}.
 */
public abstract class MusicBaseBean {

    public String title;
    public String describle;
    public String url;
    public boolean checked;

    public List<String> imgUrl;

    public MusicBaseBean() {
        super();
        readAnnotatedFields();
    }

    /**
     * Reads the runtime class's own annotated fields into the shared public fields. The constructor
     * runs before a subclass sets its fields, so MediaPlayerManager reads them again before loading.
     */
    public void readAnnotatedFields() {
        Class cls = getClass();
        // getDeclaredFields covers only the runtime class itself, so annotated fields inherited
        // from an intermediate class are not scanned.
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            if (fields[i].isAnnotationPresent(MusicUrl.class)) {
                try {
                    // The annotated field must hold a String, or this cast throws
                    // ClassCastException.
                    url = (String) fields[i].get(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (fields[i].isAnnotationPresent(MusicTitle.class)) {

            }
            if (fields[i].isAnnotationPresent(MusicDescrible.class)) {

            }
        }
    }

    public abstract List<String> setImgUrl();
}
