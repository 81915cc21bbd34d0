/*
 * Carries the id and the three image blobs of one question (stem, options, illustration) for a
 * full-screen viewer; the arrays are kept and returned as given.
 */
package cn.renraren.loveitapplication.model;

/** The images of one exam question (table exam), shown full-screen by picMnksDisplayActivity. */
public class ExamImages {
    private final int id;
    private final byte[] imgTitle;
    private final byte[] imgOption;
    private final byte[] picture;

    public ExamImages(int id, byte[] imgTitle, byte[] imgOption, byte[] picture) {
        this.id = id;
        this.imgTitle = imgTitle;
        this.imgOption = imgOption;
        this.picture = picture;
    }

    public byte[] getImgTitle() {
        return imgTitle;
    }

    public byte[] getImgOption() {
        return imgOption;
    }

    public byte[] getPicture() {
        return picture;
    }
}
