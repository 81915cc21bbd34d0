package cn.renraren.loveitapplication.model;

/** A practice category (table searchkey), listed by ZjlxActivity. */
public class QuestionType {
    private final int id;
    private final String name;
    private final String searchText;

    /**
     * The title and key columns are stored as name and searchText.
     */
    public QuestionType(int id, String title, String key) {
        this.id = id;
        this.name = title;
        this.searchText = key;
    }

    /** The title column. */
    public String getName() {
        return name;
    }

    /** The key column; "9999" selects the image questions. */
    public String getSearchText() {
        return searchText;
    }
}
