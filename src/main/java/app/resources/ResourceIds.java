package app.resources;

/**
 * Any code can reassign this id, since the field is not final.
 */
public final class ResourceIds {
    // Raw Android resource identifier.
    public static int resourceId = 2131298701;
}
