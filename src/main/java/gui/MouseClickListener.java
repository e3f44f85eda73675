package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * Слушатель мыши, которому нужен только щелчок.
 */
public abstract class MouseClickListener extends MouseAdapter {
	@Override
	public abstract void mouseClicked(MouseEvent e);
}
