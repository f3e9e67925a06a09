package com.talnora.sneakercrush.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.talnora.sneakercrush.utils.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * News article stored in the News table. The date is a string that DateUtils.INITIAL_FORMAT
 * parses on demand, and content is HTML.
 */
@Entity(tableName = "News")
public class News implements Serializable {

    @PrimaryKey
    @NonNull
    public String _id;
    public String title;
    public String content;
    public String date;
    public String image;
    public String link;
    public String source;

    public News(String _id, String title, String content, String date, String image, String link, String source) {
        this._id = _id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.image = image;
        this.link = link;
        this.source = source;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns null when the date is missing or does not parse.
     */
    public Date getDateValue() {
        if (date == null) return null;
        try {
            return DateUtils.INITIAL_FORMAT.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
