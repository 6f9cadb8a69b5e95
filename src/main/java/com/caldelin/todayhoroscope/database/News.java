package com.caldelin.todayhoroscope.database;

/**
 * One notification as it arrived: the values that DatabaseHandler.addContact stores.
 */
public class News {
    final String title, message, link, image, date;

    public News(String title, String message, String link, String image, String date) {
        this.title = title;
        this.message = message;
        this.link = link;
        this.image = image;
        this.date = date;
    }
}
