package org.libpag;

/**
 * Stand-in for the animation library's solid-colour layer: it keeps the colour it is given.
 */
public class PAGSolidLayer extends PAGLayer {
    private int solidColor;

    protected PAGSolidLayer(String name, int editableIndex) {
        super(name, LayerTypeSolid, editableIndex);
    }

    public void setSolidColor(int color) {
        this.solidColor = color;
    }
}
