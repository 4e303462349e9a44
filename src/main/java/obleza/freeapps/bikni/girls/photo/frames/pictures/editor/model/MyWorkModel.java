package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model;

/**
 * One row of the my-work list: a saved picture's path (viewtype 2) or a native ad (viewtype 1).
 */
public class MyWorkModel {
    private String _filepath;
    private int _viewtype;

    public MyWorkModel(String _filepath, int _viewtype) {
        this._filepath = _filepath;
        this._viewtype = _viewtype;
    }

    public String get_filepath() {
        return _filepath;
    }

    public int get_viewtype() {
        return _viewtype;
    }
}
