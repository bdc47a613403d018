// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.world;

public class BeyondarObject {
    private final long id;
    private String name;
    private String imageUri;
    private int imageResource;
    int worldListType;

    public BeyondarObject(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String uri) {
        imageUri = uri;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int resId) {
        imageResource = resId;
    }

    public int getWorldListType() {
        return worldListType;
    }
}
