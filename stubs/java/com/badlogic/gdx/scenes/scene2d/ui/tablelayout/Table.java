// Stand-in for libGDX 0.9.6 tablelayout Table: lays its widgets out in rows and columns.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Rows go top to bottom and columns left to right. A column is as wide as its widest cell (widget
 * or min width, plus right padding), a row as high as its highest widget; expanding columns and
 * rows share the free space, and the whole grid sits in the table by its alignment.
 */
public class Table extends Group {
    private final List<List<Cell>> rows = new ArrayList<List<Cell>>();
    private Cell rowDefaults;
    private int align = 1;
    private boolean changed = true;
    private float laidWidth, laidHeight;

    public Table() {
        rows.add(new ArrayList<Cell>());
    }

    public Cell add(Actor actor) {
        Cell cell = new Cell(actor, rowDefaults);
        rows.get(rows.size() - 1).add(cell);
        addActor(actor);
        changed = true;
        return cell;
    }

    /** Ends the current row; the returned cell gives defaults to the cells of the next row. */
    public Cell row() {
        if (!rows.get(rows.size() - 1).isEmpty()) rows.add(new ArrayList<Cell>());
        rowDefaults = new Cell(null, null);
        changed = true;
        return rowDefaults;
    }

    public Table align(int align) {
        this.align = align;
        changed = true;
        return this;
    }

    @Override
    public void act(float delta) {
        if (changed || laidWidth != width || laidHeight != height) layout();
        super.act(delta);
    }

    public void layout() {
        changed = false;
        laidWidth = width;
        laidHeight = height;
        int cols = 0;
        for (List<Cell> row : rows) cols = Math.max(cols, row.size());
        float[] colWidth = new float[cols], rowHeight = new float[rows.size()];
        boolean[] colExpand = new boolean[cols], rowExpand = new boolean[rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < rows.get(r).size(); c++) {
                Cell cell = rows.get(r).get(c);
                colWidth[c] = Math.max(colWidth[c], Math.max(cell.width(), cell.minWidth) + cell.padRight);
                rowHeight[r] = Math.max(rowHeight[r], cell.height());
                colExpand[c] |= cell.expand;
                rowExpand[r] |= cell.expand;
            }
        }
        float gridWidth = share(colWidth, colExpand, width);
        float gridHeight = share(rowHeight, rowExpand, height);

        float left = (align & 8) != 0 ? 0 : (align & 16) != 0 ? width - gridWidth : (width - gridWidth) / 2;
        float top = (align & 2) != 0 ? height : (align & 4) != 0 ? gridHeight : (height + gridHeight) / 2;
        for (int r = 0; r < rows.size(); r++) {
            top -= rowHeight[r];
            float cellX = left;
            for (int c = 0; c < rows.get(r).size(); c++) {
                Cell cell = rows.get(r).get(c);
                float w = colWidth[c] - cell.padRight, h = rowHeight[r];
                Actor widget = cell.widget;
                widget.width = cell.fill ? w : cell.width();
                widget.height = cell.fill ? h : cell.height();
                widget.x = cellX + ((cell.align & 8) != 0 ? 0 : (cell.align & 16) != 0 ? w - widget.width : (w - widget.width) / 2);
                widget.y = top + ((cell.align & 4) != 0 ? 0 : (cell.align & 2) != 0 ? h - widget.height : (h - widget.height) / 2);
                cellX += colWidth[c];
            }
        }
    }

    /** Gives the free space to the expanding sizes, evenly; returns the total. */
    private static float share(float[] sizes, boolean[] expand, float space) {
        float total = 0;
        int expanding = 0;
        for (int i = 0; i < sizes.length; i++) {
            total += sizes[i];
            if (expand[i]) expanding++;
        }
        if (expanding == 0 || total >= space) return total;
        for (int i = 0; i < sizes.length; i++) {
            if (expand[i]) sizes[i] += (space - total) / expanding;
        }
        return space;
    }
}
