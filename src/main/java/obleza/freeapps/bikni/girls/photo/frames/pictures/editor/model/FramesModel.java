package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model;

/**
 * One row of a frame grid or strip. The backend's JSON fills _id, _appid and _paid ("0" free);
 * viewtype picks the row: 0 download tile, 1 native ad, 2 frame.
 */
public class FramesModel {
    private String _id;
    private String _appid;
    private String _paid;
    private int viewtype;

    public FramesModel(String _id, String _appid, String _paid, int viewtype) {
        this._id = _id;
        this._appid = _appid;
        this._paid = _paid;
        this.viewtype = viewtype;
    }

    public String get_id() {
        return _id;
    }

    public String get_appid() {
        return _appid;
    }

    public String get_paid() {
        return _paid;
    }

    public int getViewtype() {
        return viewtype;
    }
}
