/*
 * Holds one note: id, title, text, creation time and server id, with plain accessors and no
 * derived values or null handling.
 */
package org.soldalio.newbible.dao.model;

public class Note extends SyncEntity {

    private Long id;
    private String title;
    private String text;
    private Long date_create;
    private Long server_id;

    public Note() {
    }

    /**
     * Only the id is set; every other field stays null until its setter is called.
     */
    public Note(Long id) {
        this.id = id;
    }

    /**
     * NoteDao.readEntity calls this with cursor columns offset+0 to offset+4 in exactly this
     * order. Reordering parameters of the same type would compile but misread rows.
     */
    public Note(Long id, String title, String text, Long date_create, Long server_id) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.date_create = date_create;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getDate_create() {
        return date_create;
    }

    public void setDate_create(Long date_create) {
        this.date_create = date_create;
    }

    public Long getServer_id() {
        return server_id;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
    }

}
