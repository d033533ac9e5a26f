/*
 * Holds the ID images captured on one screen in five slots, each null until set and each set on
 * its own. setFrontId and setBackId write the same fields as setFrontDocument and setBackDocument,
 * so whichever of a pair runs last decides what getFrontDocument or getBackDocument returns.
 */
package app.model;

/** The ID images captured on one screen, by side. */
public class IdCardStore {

    private IdDocument frontDocument;
    private IdDocument backDocument;
    private IdDocument supportingDocument;
    private IdDocument mainDocument;
    private IdDocument subDocument;

    public IdDocument getFrontDocument() {
        return frontDocument;
    }

    public void setFrontDocument(IdDocument frontDocument) {
        this.frontDocument = frontDocument;
    }

    public IdDocument getBackDocument() {
        return backDocument;
    }

    public void setBackDocument(IdDocument backDocument) {
        this.backDocument = backDocument;
    }

    public IdDocument getSupportingDocument() {
        return supportingDocument;
    }

    public void setSupportingDocument(IdDocument supportingDocument) {
        this.supportingDocument = supportingDocument;
    }

    /**
     * Writes frontDocument, the field setFrontDocument also writes, so a later call to either one
     * replaces this value.
     */
    public void setFrontId(IdDocument frontId) {
        this.frontDocument = frontId;
    }

    /**
     * Writes backDocument, shared with setBackDocument in the same way.
     */
    public void setBackId(IdDocument backId) {
        this.backDocument = backId;
    }

    public void setMainDocument(IdDocument mainDocument) {
        this.mainDocument = mainDocument;
    }

    public void setSubDocument(IdDocument subDocument) {
        this.subDocument = subDocument;
    }
}
