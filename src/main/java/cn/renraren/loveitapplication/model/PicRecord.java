package cn.renraren.loveitapplication.model;

/** The images of one bank question (table question), shown full-screen by picDisplayActivity. */
public class PicRecord extends ExamImages {
    /**
     * imgQuestion is stored as imgTitle and image as picture.
     */
    public PicRecord(int id, byte[] imgQuestion, byte[] imgOption, byte[] image) {
        super(id, imgQuestion, imgOption, image);
    }
}
