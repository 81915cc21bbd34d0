package cn.renraren.loveitapplication.model;

/** A top-level catalog entry (table catalog_big), shown on the buttons of MainActivity. */
public class BigCatalog {
    private final int id;
    private final String name;

    /**
     * Built from one catalog_big row; neither field changes after construction.
     */
    public BigCatalog(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
