package com.galnoto.astrologytools.clickastro;

/**
 * One row of the folder list: the name and details shown, and the folder's path.
 */
final class FileItem {
    private String name;
    private String details;
    private String path;

    /**
     * For the ".." row, name and details are fixed labels and path is the parent folder.
     */
    FileItem(String name, String details, String path) {
        this.name = name;
        this.details = details;
        this.path = path;
    }

    final String getName() {
        return name;
    }

    final String getDetails() {
        return details;
    }

    final String getPath() {
        return path;
    }
}
