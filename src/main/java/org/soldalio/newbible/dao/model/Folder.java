/*
 * Holds one folder: id, creation time, title, a fix flag and a server id, with a constructor per
 * use and plain accessors. No method here checks or derives a value.
 */
package org.soldalio.newbible.dao.model;

public class Folder extends SyncEntity {

    private Long id;
    private Long date_create;
    private String title;
    private Boolean fix;
    private Long server_id;

    public Folder() {
    }

    public Folder(Long id) {
        this.id = id;
    }

    /**
     * id, date_create and server_id are all Long, so a swapped argument still compiles; keep this
     * order.
     */
    public Folder(Long id, Long date_create, String title, Boolean fix, Long server_id) {
        this.id = id;
        this.date_create = date_create;
        this.title = title;
        this.fix = fix;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate_create() {
        return date_create;
    }

    public void setDate_create(Long date_create) {
        this.date_create = date_create;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getFix() {
        return fix;
    }

    public void setFix(Boolean fix) {
        this.fix = fix;
    }

    public Long getServer_id() {
        return server_id;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
    }

}
