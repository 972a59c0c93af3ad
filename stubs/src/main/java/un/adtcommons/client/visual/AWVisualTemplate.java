// Stand-in for the host framework: a null-layout page with labels, borders and the field facets;
// its preferred size covers every component it places.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfFieldPool;
import so.kernel.core.DataField;
import un.adtcommons.client.swing.models.RestrictHTComboBoxModelMultipleData;

public class AWVisualTemplate extends KVisualPage {
    protected static int PADDING = 20;
    protected static int BOTTOM_PADDING = 10;
    protected transient ElfFieldPool elfFieldPool = new ElfFieldPool();

    public AWVisualTemplate(String module, int width, int height) {
        setLayout(null);
        setSize(width, height);
        setPreferredSize(new Dimension(width, height));
    }

    public void initVisualControlsI18n() {
        initVisualControls();
    }

    protected void initVisualControls() {
    }

    public void add(int x, int y, int w, int h, String label) {
        add(x, y, w, h, new JLabel(label));
    }

    public void add(int x, int y, int w, int h, ElfField field, String tip) {
        field.setToolTipText(tip);
        add(x, y, w, h, field);
    }

    public void add(int x, int y, int w, int h, Component component) {
        component.setBounds(x, y, w, h);
        add(component);
        Dimension size = getPreferredSize();
        setPreferredSize(new Dimension(Math.max(size.width, x + w), Math.max(size.height, y + h)));
    }

    public void addTitledBorder(int x, int y, int w, int h, String title) {
        JPanel border = new JPanel();
        border.setOpaque(false);
        border.setBorder(BorderFactory.createTitledBorder(title));
        add(x, y, w, h, border);
    }

    public void addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
        JLabel stripe = new JLabel(" " + title);
        stripe.setOpaque(true);
        stripe.setBackground(new Color(0, 70, 130));
        stripe.setForeground(Color.WHITE);
        add(x, y, w, h, stripe);
    }

    public Color getBackgroundFilter() {
        return Color.WHITE;
    }

    public Font getDefaultJLabelFont() {
        return new JLabel().getFont();
    }

    public void addFacetText(ElfField f, DataField d, String format) {
        bind(f, d, ElfField.TEXT, format, null);
    }

    public void addFacetTextHistory(ElfField f, DataField d, String format, String history) {
        bind(f, d, ElfField.TEXT, format, null);
    }

    public void addFacetNumeric(ElfField f, DataField d, String format) {
        bind(f, d, ElfField.NUMERIC, format, null);
    }

    public void addFacetDate(ElfField f, DataField d, String format) {
        bind(f, d, ElfField.DATE, format, null);
    }

    public void addFacetMemo(ElfField f, DataField d, String format) {
        bind(f, d, ElfField.MEMO, format, null);
    }

    public void addFacetChoice(ElfField f, DataField d, String[] choices) {
        bind(f, d, ElfField.CHOICE, null, choices);
    }

    public void addFacetHistorize(ElfField f, DataField d, String[] codes, String format) {
        bind(f, d, ElfField.COMBO, "U", codes);
    }

    public void addFacetHistorizeRestrictedMultipleData(ElfField f, DataField d, RestrictHTComboBoxModelMultipleData model, String format, String history) {
        bind(f, d, ElfField.COMBO, "U", model.getItems());
    }

    private void bind(ElfField f, DataField d, int kind, String format, String[] items) {
        f.bind(d, kind, format, items);
        addVisualFacet(f);
    }
}
