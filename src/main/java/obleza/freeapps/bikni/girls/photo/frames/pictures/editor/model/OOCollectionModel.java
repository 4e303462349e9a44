package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model;

/**
 * One promoted app, as the backend's getoocollection lists it.
 */
public class OOCollectionModel {
    private String _id;
    private String _name;
    private String _pkgname;

    public String get_id() {
        return _id;
    }

    public String get_name() {
        return _name;
    }

    public String get_pkgname() {
        return _pkgname;
    }
}
