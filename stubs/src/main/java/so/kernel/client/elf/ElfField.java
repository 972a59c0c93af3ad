// Stand-in for the host framework: a field component that a facet binds to a DataField both ways.
package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

public class ElfField extends JPanel implements VisualFacet {
    public static final int TEXT = 0, NUMERIC = 1, DATE = 2, MEMO = 3, CHOICE = 4, COMBO = 5;
    private DataField field;
    private int kind;
    private boolean upper;
    private JComponent editor;
    private JComboBox<String> combo;
    private boolean updating;

    public ElfField() {
        super(new BorderLayout());
        setOpaque(false);
    }

    /** Binds this component to the field; items are the combo's entries (CHOICE and COMBO). */
    public void bind(DataField field, int kind, String format, String[] items) {
        this.field = field;
        this.kind = kind;
        this.upper = format != null && format.startsWith("U");
        if (kind == CHOICE || kind == COMBO) {
            combo = new JComboBox<String>(items == null ? new String[0] : items);
            combo.setEditable(kind == COMBO);
            combo.addActionListener(e -> {
                if (!updating) {
                    commit(kind == CHOICE ? String.valueOf(combo.getSelectedIndex()) : String.valueOf(combo.getSelectedItem()));
                }
            });
            editor = combo;
        } else {
            final JTextComponent text = kind == MEMO ? new JTextArea() : new JTextField();
            if (text instanceof JTextField) {
                ((JTextField) text).addActionListener(e -> commit(text.getText()));
            }
            text.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    commit(text.getText());
                }
            });
            editor = text;
        }
        add(kind == MEMO ? new JScrollPane(editor) : editor, BorderLayout.CENTER);
        field.addListener(this::refresh);
        refresh();
    }

    public DataField getField() {
        return field;
    }

    /**
     * What the user typed or chose, given to the field as input when it differs from the content;
     * text that is not a number or a dd/MM/yyyy date leaves the content, shown again.
     */
    public void commit(String text) {
        if (kind == CHOICE && !text.matches("-?\\d+")) {
            combo.setSelectedItem(text);
            return;
        }
        String value = text == null || text.trim().isEmpty() || "-1".equals(text) && kind == CHOICE ? null : upper ? text.toUpperCase() : text;
        if (value == null ? field.getContent() == null : value.equals(field.getString(""))) {
            return;
        }
        Object content = value;
        try {
            if (value != null && kind == NUMERIC) {
                content = Double.valueOf(value);
            } else if (value != null && kind == DATE) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                format.setLenient(false);
                content = format.parse(value);
            }
        } catch (NumberFormatException | ParseException e) {
            refresh();
            return;
        }
        field.input(content);
    }

    public void refresh() {
        updating = true;
        try {
            String text = field.getString("");
            if (kind == CHOICE) {
                combo.setSelectedIndex(text.matches("\\d+") && Integer.parseInt(text) < combo.getItemCount() ? Integer.parseInt(text) : -1);
            } else if (combo != null) {
                combo.setSelectedItem(text);
            } else if (!text.equals(((JTextComponent) editor).getText())) {
                ((JTextComponent) editor).setText(text);
            }
            editor.setEnabled(field.isEnabled() && isEnabled());
            boolean error = !field.getMessages().isEmpty();
            setBorder(error ? BorderFactory.createLineBorder(Color.RED) : null);
            editor.setToolTipText(error ? String.join(", ", field.getMessages()) : getToolTipText());
        } finally {
            updating = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (field != null) {
            refresh();
        }
    }
}
