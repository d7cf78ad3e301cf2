/*
 * Immutable record of one promotional entry parsed from the images array of the server response.
 * HomeFragment builds slides from title and imageUrl and forwards all five fields to
 * MarketingActivity as intent extras.
 */
package com.db.howtodrawnaruto.data;

public class Marketing {

    private String title , imageUrl , description , actionLink , buttonName;

    public Marketing(String title, String imageUrl, String description, String actionLink, String buttonName) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.actionLink = actionLink;
        this.buttonName = buttonName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getActionLink() {
        return actionLink;
    }

    public String getButtonName() {
        return buttonName;
    }
}
