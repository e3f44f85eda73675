package gui;

import java.awt.HeadlessException;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigInteger;

/*
 * Number Field
 * Вводить можно только цифры, при введении чего либо отличавшегося, изменения будут отклонены.
 * Если после этого нажать на другой объект, тектовое поле заполнится старым значением.
 */

public class NumberField extends TextField {
	/**
	 * Last accepted value, restored when invalid text is left behind.
	 */
	protected int number=0;

	public NumberField() throws HeadlessException {
		super();
		setText("0");
		addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				// The regex runs first, so BigInteger only ever parses digits. bitLength above 31
				// is outside int, e.g. 2147483648 is rejected and -2147483648 passes.
				if(getText()==null||"".equals(getText())||!getText().matches("[-]?[0-9]+")||new BigInteger(getText()).bitLength()>31){
					localisation.errorMSG("wrong-number");
					setText(String.valueOf(number));
				}
				else
					number=Integer.parseInt(getText());	
			}
			public void focusGained(FocusEvent e) {
				// Records the value on entry so a bad edit can be rolled back.
				number=Integer.parseInt(getText());
			}
		});
	}

}
