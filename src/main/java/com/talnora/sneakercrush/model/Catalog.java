/*
 * Holds one catalog entry as a Room row keyed by _id. The constructor sets every column. After
 * that, only the key can change, through setKey, and everything else is read through getters.
 */
package com.talnora.sneakercrush.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * One catalog sneaker model with its colorways, stored in the Catalog table. Dates are kept as the
 * server's strings, and the colorways are stored as one JSON text column.
 */
@Entity(tableName = "Catalog")
public class Catalog implements Serializable {

    /**
     * The key is not nullable, so a Catalog built with a null _id fails when Room inserts it.
     */
    @PrimaryKey
    @NonNull
    private String _id;
    private String name;
    private String description;
    private String date;
    /**
     * Boxed, so it can be null when no value was given; unboxing the result of getDeleted then
     * throws NullPointerException.
     */
    private Boolean isDeleted;
    /**
     * Room stores this list through the Colorway pair in Converters, as one JSON text value.
     */
    private List<Colorway> colorways;
    private String updatedAt;
    private String createdAt;

    public Catalog(String _id, String name, String description, String date, Boolean isDeleted,
                   List<Colorway> colorways, String updatedAt, String createdAt) {
        this._id = _id;
        this.name = name;
        this.description = description;
        this.date = date;
        this.isDeleted = isDeleted;
        this.colorways = colorways;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    public String get_id() {
        return _id;
    }

    /**
     * This changes the primary key itself. A later write through Room then targets the row of the
     * new key, not the row this object was read from.
     */
    public void setKey(String key) {
        this._id = key;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public List<Colorway> getColorways() {
        return colorways;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
