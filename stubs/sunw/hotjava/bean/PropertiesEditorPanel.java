/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.bean;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;

/**
 * Edits a set of properties, one text field a property; Apply checks each
 * value with its Constraint and stores it (through its Converter, if any).
 */
public class PropertiesEditorPanel extends Panel implements ActionListener {
    public interface Constraint {
	/** @return the error text, or null if the value is good */
	public String check(String name, String value);
    }

    public interface Converter {
	public String get(Hashtable values, String key);
	public void set(Hashtable values, String key, String value);
    }

    public static class Field {
	String name;
	Constraint constraint;
	Converter converter;
	TextField text;

	public Field(String name) {
	    this(name, null, null);
	}

	public Field(String name, Constraint constraint) {
	    this(name, constraint, null);
	}

	public Field(String name, Constraint constraint, Converter converter) {
	    this.name = name;
	    this.constraint = constraint;
	    this.converter = converter;
	}
    }

    private Hashtable values;
    private Vector fields;
    private Observer observer;
    private SystemPropertiesEditor editor;
    private Label message = new Label();

    public PropertiesEditorPanel(Hashtable values, Hashtable defaults, Vector fields,
				 Observer observer, SystemPropertiesEditor editor) {
	this.values = values;
	this.fields = fields;
	this.observer = observer;
	this.editor = editor;
	setLayout(new GridLayout(0, 2));
	for (int i = 0; i < fields.size(); i++) {
	    Field f = (Field) fields.elementAt(i);
	    Object value = (f.converter != null) ? f.converter.get(values, f.name) : values.get(f.name);
	    if (value == null && defaults != null)
		value = defaults.get(f.name);
	    f.text = new TextField((value == null) ? "" : value.toString());
	    add(new Label(f.name));
	    add(f.text);
	}
	Button apply = new Button("Apply");
	apply.addActionListener(this);
	add(message);
	add(apply);
    }

    public void actionPerformed(ActionEvent e) {
	for (int i = 0; i < fields.size(); i++) {
	    Field f = (Field) fields.elementAt(i);
	    String error = (f.constraint == null) ? null : f.constraint.check(f.name, f.text.getText());
	    if (error != null) {
		message.setText(error);
		return;
	    }
	}
	for (int i = 0; i < fields.size(); i++) {
	    Field f = (Field) fields.elementAt(i);
	    if (f.converter != null)
		f.converter.set(values, f.name, f.text.getText());
	    else
		values.put(f.name, f.text.getText());
	}
	message.setText("");
	if (observer != null)
	    observer.update(null, values);
	editor.editorPanelFinished();
    }
}
