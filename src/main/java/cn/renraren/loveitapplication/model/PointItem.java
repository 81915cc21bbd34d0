package cn.renraren.loveitapplication.model;

/** A sub-catalog entry (table catalog_small), listed by PointActivity. */
public class PointItem {
    private final int id;
    private final int cid;
    private final String name;

    /**
     * All fields are final, so an entry is fixed once read from its row.
     */
    public PointItem(int id, int cid, String name) {
        this.id = id;
        this.cid = cid;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /** The id of the big catalog this entry belongs to. */
    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
