package org.libpag;

/**
 * Stand-in for the animation library's layer, which no registry serves: one layer of an
 * animation file, with its name, type and editable index. Files loaded through this stand-in
 * hold no layers, since it does not read the file format.
 */
public class PAGLayer {
    public static final int LayerTypeUnknown = 0;
    public static final int LayerTypeNull = 1;
    public static final int LayerTypeSolid = 2;
    public static final int LayerTypeText = 3;
    public static final int LayerTypeShape = 4;
    public static final int LayerTypeImage = 5;
    public static final int LayerTypePreCompose = 6;

    private final String name;
    private final int type;
    private final int editableIndex;

    protected PAGLayer(String name, int type, int editableIndex) {
        this.name = name;
        this.type = type;
        this.editableIndex = editableIndex;
    }

    public String layerName() {
        return name;
    }

    public int layerType() {
        return type;
    }

    public int editableIndex() {
        return editableIndex;
    }
}
