/*
 * Models one sneaker release: identifiers, dates, images, price, text, buy and resale links, and
 * resale listings. Getters derive display values, formatting prices through CurrencyManager with a
 * raw-text fallback, formatting dates with DateUtils patterns chosen by whether the day is
 * unknown, and computing a lowest resale price from the StockX and GOAT listings. getResellsizes
 * filters the stored list in place, so every call after the first sees only those two
 * marketplaces.
 */
package com.talnora.sneakercrush.model;

import com.talnora.sneakercrush.utils.CurrencyManager;
import com.talnora.sneakercrush.utils.DateUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Sneaker implements Serializable {

    private String _id;
    private String date;
    private Boolean hasUnknownDay;
    private List<String> imageUrls;
    private String price;
    private String searchString;
    private String title;
    private String updatedAt;
    private String createdAt;
    private String nickname;
    private String description;
    private Double orderPriority;
    private String colorway;
    private List<BuyLink> buyLinks;
    private Boolean isDeleted;
    private List<String> resellUrls;

    private ArrayList<ResellSize> resellsizes;

    public Sneaker(String _id, String date, Boolean hasUnknownDay, List<String> imageUrls, String price, String searchString,
                   String title, String updatedAt, String createdAt, String nickname, String description,
                   Double orderPriority, String colorway, List<BuyLink> buyLinks, Boolean isDeleted, List<String> resellUrls, ArrayList<ResellSize> resellsizes) {
        this._id = _id;
        this.date = date;
        this.hasUnknownDay = hasUnknownDay;
        this.imageUrls = imageUrls;
        this.price = price;
        this.searchString = searchString;
        this.title = title;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.nickname = nickname;
        this.description = description;
        this.orderPriority = orderPriority;
        this.colorway = colorway;
        this.buyLinks = buyLinks;
        this.isDeleted = isDeleted;
        this.resellUrls = resellUrls;
        this.resellsizes = resellsizes;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String get_id() {
        return _id;
    }

    public void setKey(String key) {
        this._id = key;
    }

    public String getColorway() {
        return colorway;
    }

    /**
     * Returns null when the date does not parse; the display-date getters then show the stored
     * date string as it is.
     */
    public Date getDateObj() {
        Date date = null;
        try {
            date = DateUtils.INITIAL_FORMAT.parse(this.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Boolean getHasUnknownDay() {
        return hasUnknownDay;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getResellUrls() {
        return resellUrls;
    }

    public ArrayList<ResellSize> getResellsizes() {

        // Entries are removed from the field itself through the iterator, which avoids
        // ConcurrentModificationException; getResellPrice then reads this filtered field directly.
        if (resellsizes == null) { return null; }

        // Keep only StockX and GOAT entries
        Iterator<ResellSize> iterator = resellsizes.iterator();
        while (iterator.hasNext()) {
            ResellSize size = iterator.next();
            if (size.getResellType() != ResellSize.ResellType.STOCKX &&
                    size.getResellType() != ResellSize.ResellType.GOAT) {
                iterator.remove();
            }
        }

        return resellsizes;
    }

    public String getDisplayPrice() {
        try {
            // The price is stored as text; when it is not a number, parsing throws and the raw
            // string is returned unchanged.
            double value = Double.parseDouble(this.price);
            return CurrencyManager.instance().formatPrice(value);
        } catch (Exception ex) {
            return price;
        }
    }

    public Double getResellPrice() {

        ResellSize minResell = null;
        // getResellsizes() runs first so the filter is applied before resellsizes is read
        // directly; Collections.min with CompareResellPrices then picks the listing with the
        // smallest low price, e.g. low prices 180 and 210 give 180.
        if (getResellsizes() != null && resellsizes.size() > 0) {
            minResell = Collections.min(resellsizes, new CompareResellPrices());
        }
        if (minResell != null) {
            // A minimum low price of 0 is treated as missing, so the lowest price across all
            // listings' sizes is used instead; with no sizes at all the result is 0.00.
            if (minResell.getLowPrice() == 0) {
                ArrayList<Size> allSizes = new ArrayList<>();
                for (ResellSize resell : resellsizes) {
                    if (resell.getSizes() != null && resell.getSizes().size() > 0) {
                        allSizes.addAll(resell.getSizes());
                    }
                }
                // min picks the lowest size price. For example, sizes priced 120 and 150 give
                // 120.
                if (allSizes.size() > 0) {
                    Size minSize = Collections.min(allSizes, new CompareSize());
                    return minSize.getPrice();
                } else {
                    return 0.00;
                }
            }
            return minResell.getLowPrice();
        } else {
            return 0.00;
        }
    }

    public String getDisplayResellPrice() {
        Double minResell = getResellPrice();
        // 0 means no resale price and shows "n/a"; otherwise the formatted price gets a "+"
        // suffix, e.g. 180 becomes the formatted 180 followed by "+".
        if (minResell == 0){
            return "n/a";
        }
        try {
            return String.format("%s+", CurrencyManager.instance().formatPrice(minResell));
        } catch (Exception ex) {
            return "n/a";
        }
    }

    public String getShortDisplayDate() {
        // hasUnknownDay chooses DateUtils.sM over sMD and is unboxed here, so a null value throws
        // NullPointerException; an unparseable date falls back to the stored string.
        DateFormat format = hasUnknownDay ? DateUtils.sM : DateUtils.sMD;
        Date dateObj = getDateObj();
        return dateObj != null ? format.format(dateObj) : date;
    }

    public String getLongDisplayDate() {
        // Same rule as the short form, using sMY or sMDY.
        DateFormat format = hasUnknownDay ? DateUtils.sMY : DateUtils.sMDY;
        Date dateObj = getDateObj();
        return dateObj != null ? format.format(dateObj) : date;
    }

    public String getSearchString() {
        return searchString;
    }

    public String getTitle() {
        return title;
    }

    public List<BuyLink> getBuyLinks() {
        return buyLinks;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public int getOrderPriorityI() {
        // A null priority counts as 0, and otherwise the cast truncates toward zero, e.g. 2.7
        // gives 2 and -1.5 gives -1.
        return (int)(orderPriority == null ? 0.00 : orderPriority);
    }

    public Double getOrderPriority() {
        return orderPriority;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }
}
