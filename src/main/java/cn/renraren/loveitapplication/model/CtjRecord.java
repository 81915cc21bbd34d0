package cn.renraren.loveitapplication.model;

/** The images of one wrong-answer question (table ctjlb), shown by picCtjDisplayActivity. */
public class CtjRecord extends ExamImages {
    /**
     * The arguments go to ExamImages in the same order.
     */
    public CtjRecord(int id, byte[] imgTitle, byte[] imgOption, byte[] picture) {
        super(id, imgTitle, imgOption, picture);
    }
}
