package app.model;

/** One captured ID image: its document name, the file name it is sent under, and its path. */
public class IdDocument {

    private final String name;
    private final String fileName;
    private final String path;

    public IdDocument(String name, String fileName, String path) {
        this.name = name;
        this.fileName = fileName;
        this.path = path;
    }
}
