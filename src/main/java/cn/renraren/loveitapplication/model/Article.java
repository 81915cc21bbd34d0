package cn.renraren.loveitapplication.model;

/** An article (table articles), for ArticleListActivity and ArticleContentActivity. */
public class Article {
    /**
     * All fields are final, so an article is fixed once built from its row.
     */
    private final int id;
    private final String title;
    private final String author;
    private final String content;

    /** A list row: author and content stay null. */
    public Article(int id, String title) {
        this(id, title, null, null);
    }

    /**
     * The htmltext column is kept as content; author and content may be null for list rows.
     */
    public Article(int id, String title, String author, String htmltext) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.content = htmltext;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /** The htmltext column. */
    public String getContent() {
        return content;
    }
}
