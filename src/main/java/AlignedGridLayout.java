/*
 * Lays out a container's children in a grid, where each column is as wide as its widest child and
 * each row as tall as its tallest child, then places the whole grid and each child in its cell by
 * comparing alignment keys against a static string table. preferredLayoutSize works out the actual
 * row and column counts and rebuilds the columnWidths and rowHeights arrays. layoutContainer calls
 * it first, lets distributeExtraSpace widen those arrays when stretching, and then positions every
 * child with setBounds. Per-component keys live in two parallel vectors, filled by
 * addLayoutComponent and trimmed by removeLayoutComponent. Every pass reads the static
 * ColumnLayout.toggled flag, and layoutContainer flips that flag at the end whenever
 * DebugFlags.enabled is set.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
   This layout is a modified GridLayout that allows components in 
   a row or column to be aligned within their cells, and the grid
   itself to be aligned within the container.
*/

public class AlignedGridLayout implements LayoutManager {
	/**
	 * rows and columns are the requested counts, where zero means "derive from the component
	 * count"; actualRows and actualColumns are recomputed by every preferredLayoutSize call and
	 * read by the other methods afterwards.
	 */
	private int rows, columns, hgap, vgap, actualRows, actualColumns;
	/**
	 * Grid alignment key, compared with entries of strings in layoutContainer to pick where the
	 * whole grid sits inside the container.
	 */
	private String alignment;
	/**
	 * Per-column widths, rebuilt in preferredLayoutSize and then widened pixel by pixel in
	 * distributeExtraSpace when stretching.
	 */
	private int[] columnWidths;
	private int[] rowHeights;
	/**
	 * Parallel vectors in which the constraint at index k belongs to the component at index k, so
	 * every insertion and removal must touch both.
	 */
	private Vector components, constraints;
	private boolean stretch = false;

	/** Construct an aligned grid layout with the given number
	of rows and columns, and default horizontal and vertical gaps of 2 and
	the default alignment.
	@param rows the number of rows, or zero to derive it from the component count
	@param columns the number of columns, or zero to derive it from the component count
	*/
	public AlignedGridLayout(int rows, int columns) {
		// Uses strings[1] as the grid alignment key and turns stretching off.
		this(rows, columns, 2, 2, false, strings[1]);
	}

	/** Construct an aligned grid layout with the given number of rows and
	columns considering the horizontal and vertical gaps and
	alignment.
	@param rows the number of rows, or zero to derive it from the component count
	@param columns the number of columns, or zero to derive it from the component count
	@param hgap the horizontal gap
	@param vgap the vertical gap
	@param stretch whether to stretch the components to fill the parent.
	@param alignment Component alignment.
	*/
	public AlignedGridLayout(int rows, int columns, int hgap, int vgap,
		boolean stretch, String alignment) {
		// Forcing rows to 1 when both counts are zero guarantees that preferredLayoutSize never
		// divides by zero; with 4 children it yields one row of 4 columns.
		if (rows == 0 && columns == 0) rows = 1;
		this.rows = rows;
		this.columns = columns;
		this.hgap = hgap;
		this.vgap = vgap;
		this.stretch = stretch;
		this.alignment = alignment;
		components = new Vector();
		constraints = new Vector();
	}

	/** Add a component to the layout
	@param constraint the alignment of the component within its cell,
	or null for the default.
	*/
	public void addLayoutComponent(String constraint, Component component) {
		// A null constraint falls back to the strings[0] key, which layoutContainer treats as
		// filling the whole cell.
		if (constraint == null) constraint = new String(strings[0]);
		// No duplicate check is made, so adding the same component twice appends two entries, and
		// only the first one is ever found by indexOf.
		components.addElement(component);
		constraints.addElement(constraint);
	}

	/** Calculate the preferred size for the container	*/
	public Dimension preferredLayoutSize(Container container) {
		// The flag is read once into a local, so the whole pass sees one value even if it changes
		// later.
		boolean toggled = ColumnLayout.toggled;
		Insets insets = container.getInsets();
		int i = 0, r = 0, c = 0, parentWidth, parentHeight,
			count = container.getComponentCount();
		sizing: {
			// Because the constructor turns 0×0 into 1×0, columns is nonzero whenever rows is 0;
			// for example, 7 children in 3 columns gives ceil(7/3) = 3 rows, and the last row
			// holds one child.
			if (rows == 0) {
				actualRows = (int)Math.ceil(((double)count)/(double)columns);
				actualColumns = columns;
				if (!toggled) break sizing;
				DebugFlags.enabled = !DebugFlags.enabled;
			}
			// With columns set to 0, the row count is kept and the column count grows; for
			// example, 5 children over 2 rows gives 3 columns.
			if (columns == 0) {
				actualColumns = (int)Math.ceil(((double)count)/(double)rows);
				actualRows = rows;
				if (!toggled) break sizing;
			}
			// When both counts are given and the cells suffice, both are used as they stand;
			// otherwise the row count still holds and the columns widen, so 2×2 with 5 children
			// becomes 2 rows of 3 columns.
			if (!(rows * columns < count)) {
				actualColumns = columns;
				actualRows = rows;
			}
			else {
				actualColumns = (int)Math.ceil(((double)count)/(double)rows);
				actualRows = rows;

				if (toggled) {
					actualColumns = columns;
					actualRows = rows;
				}
			}
		}
		// Reallocating the arrays on every call keeps their lengths equal to the current actual
		// counts that layoutContainer and distributeExtraSpace index by.
		columnWidths = new int[actualColumns];
		c = 0;
		while (c < actualColumns) {
			columnWidths[c] = 0;
			c++;
			if (toggled) break;
		}
		rowHeights = new int[actualRows];
		r = 0;
		while (r < actualRows) {
			rowHeights[r] = 0;
			r++;
			if (toggled) break;
		}
		// Scans the children in row-major order and keeps the largest preferred width per column
		// and the largest preferred height per row.
		r = 0;
		while (r < actualRows) {
			c = 0;
			while (c < actualColumns) {
				i = r * actualColumns + c;
				// A short final row stops the inner loop once the index reaches count; because i
				// stays at or above count, the check after the inner loop also ends the outer
				// loop.
				if (!((i < count) || toggled)) break;
				Component component = container.getComponent(r*actualColumns+c);
				Dimension componentSize = component.getPreferredSize();
				if (columnWidths[c] < componentSize.width)
					columnWidths[c] = componentSize.width;
				if (rowHeights[r] < componentSize.height)
					rowHeights[r] = componentSize.height;
				c++;
				if (toggled) break;
			}
			if (!((i < count) || toggled)) break;
			r++;
			if (toggled) break;
		}
		// Sums the column widths, and below the row heights, to get the bare grid size before gaps
		// and insets are added.
		parentWidth = 0;
		c = 0;
		while (c < actualColumns) {
			parentWidth += columnWidths[c];
			c++;
			if (toggled) break;
		}
		parentHeight = 0;
		r = 0;
		while (r < actualRows) {
			parentHeight += rowHeights[r];
			r++;
			if (toggled) break;
		}
		// Gaps appear only between cells; for example, widths 50 and 30, hgap 2 and zero insets
		// give 50 + 30 + 1*2 = 82.
		return new Dimension(insets.left + insets.right + parentWidth +
			(actualColumns - 1) * hgap, insets.top + insets.bottom +
			parentHeight + (actualRows - 1) * vgap);
	}

	/** Layout the container	*/
	public void layoutContainer(Container container) {
		boolean toggled = ColumnLayout.toggled;
		Insets insets = container.getInsets();
		int i = 0, r = 0, c = 0,
			count = container.getComponentCount(),
			containerWidth = container.getSize().width - insets.left - insets.right,
			containerHeight = container.getSize().height - insets.top - insets.bottom,
			preferredGridWidth, preferredGridHeight, startX, startY, compWidth,
			compHeight, compIndex;
		// preferredLayoutSize must run first, because it rebuilds actualRows, actualColumns and
		// both size arrays, and the rest of this method relies on them.
		Dimension preferred = preferredLayoutSize(container);
		preferredGridWidth = preferred.width - insets.left - insets.right;
		preferredGridHeight = preferred.height - insets.top - insets.bottom;
		// Must come after preferredLayoutSize, since it adds pixels to the arrays that were just
		// rebuilt; the grid size derived from preferred below does not include those pixels.
		distributeExtraSpace(container, preferred);
		// compWidth and compHeight here are the grid's overall extent and are used only to find
		// the start corner; if the grid is larger than the container it keeps its preferred size,
		// so centering gives a negative offset, for example (100 - 140) / 2 = -20.
		if (preferredGridWidth > containerWidth || toggled)
				compWidth = preferredGridWidth;
		else
			if (stretch)
				compWidth = containerWidth;
			else
				compWidth = preferredGridWidth;
		if (preferredGridHeight > containerHeight || toggled)
				compHeight = preferredGridHeight;
		else
			if (stretch)
				compHeight = containerHeight;
			else
				compHeight = preferredGridHeight;
		// Each branch fixes the grid's top-left corner; this one centers the grid horizontally
		// against the top inset.
		if (alignment.equals(strings[14])) {
			startX = insets.left + ((containerWidth - compWidth) / 2);
			startY = insets.top;

			if (toggled) {
				startX = insets.left + ((containerWidth - compWidth) / 2);
				startY = insets.top + ((containerHeight - compHeight) / 2);
			}
		}
		else
			if (alignment.equals(strings[13])) {
				// Centered horizontally and flush with the bottom.
				startX = insets.left + ((containerWidth - compWidth) / 2);
				startY = insets.top + containerHeight - compHeight;

				if (toggled) {
					startX = insets.left + ((containerWidth - compWidth) / 2);
					startY = insets.top + ((containerHeight - compHeight) / 2);
				}
			}
			else
				if (alignment.equals(strings[12])) {
					// Flush right and centered vertically.
					startX = insets.left + containerWidth - compWidth;
					startY = insets.top + ((containerHeight - compHeight) / 2);
			
					if (toggled) {
						startX = insets.left + ((containerWidth - compWidth) / 2);
						startY = insets.top + ((containerHeight - compHeight) / 2);
					}
				}
				else
					if (alignment.equals(strings[11])) {
						// Flush left and centered vertically.
						startX = insets.left;
						startY = insets.top + ((containerHeight - compHeight) / 2);

						if (toggled) {
							startX = insets.left + ((containerWidth - compWidth) / 2);
							startY = insets.top + ((containerHeight - compHeight) / 2);
						}
					}
					else
						if (alignment.equals(strings[6])) {
							// Top-right corner.
							startX = insets.left + containerWidth - compWidth;
							startY = insets.top;

							if (toggled) {
								startX = insets.left + ((containerWidth - compWidth) / 2);
								startY = insets.top + ((containerHeight - compHeight) / 2);
							}
						}
						else
							if (alignment.equals(strings[10])) {
								// Top-left corner.
								startX = insets.left;
								startY = insets.top;

								if (toggled) {
									startX = insets.left + ((containerWidth - compWidth) / 2);
									startY = insets.top + ((containerHeight - compHeight) / 2);
								}
							}
							else
								if (alignment.equals(strings[5])) {
									// Bottom-right corner.
									startX = insets.left + containerWidth - compWidth;
									startY = insets.top + containerHeight - compHeight;

									if (toggled) {
										startX = insets.left + ((containerWidth - compWidth) / 2);
										startY = insets.top + ((containerHeight - compHeight) / 2);
									}
								}
								else
									if (alignment.equals(strings[4])) {
										// Bottom-left corner.
										startX = insets.left;
										startY = insets.top + containerHeight - compHeight;

										if (toggled) {
											startX = insets.left + ((containerWidth - compWidth) / 2);
											startY = insets.top + ((containerHeight - compHeight) / 2);
										}
									}
									else {
										// Any other key centers the grid on both axes; for
										// example, insets.left 5, width 200 and grid 81 give 5 +
										// 119/2 = 64 because of integer division.
										startX = insets.left + ((containerWidth - compWidth) / 2);
										startY = insets.top + ((containerHeight - compHeight) / 2);
									}
		// every row starts at the aligned x position of the grid
		int baseX = startX;
		// Places children row by row; each cell takes its size from the arrays, which include any
		// stretch pixels.
		r = 0;
		while (r < actualRows) {
			startX = baseX;
			compHeight = rowHeights[r];
			c = 0;
			while (c < actualColumns) {
				compWidth = columnWidths[c];
				i = r * actualColumns + c;
				if (!((i < count) || toggled)) break;
				Component component = container.getComponent(r*actualColumns+c);
				Dimension componentSize = component.getPreferredSize();
				String layoutType; 
				// indexOf matches by equals on the registered list, and a child with no registered
				// entry is laid out with the strings[0] key.
				compIndex = components.indexOf(component);
				if (compIndex != -1) {
					layoutType = (String)constraints.elementAt(compIndex);
					if (toggled) layoutType = strings[0];
				}
				else
					layoutType = strings[0]; 
				// The strings[0] key fills the whole cell. The keys below use the child's
				// preferred size and offset it inside the cell; for example, a 30-pixel child in a
				// 50-pixel column centered horizontally lands 10 pixels in.
				if (layoutType.equals(strings[0])) {
					component.setBounds(startX, startY, compWidth, compHeight);

					if (toggled) {
						component.setBounds(startX + ((compWidth - componentSize.width) / 2),
							startY, componentSize.width, compHeight);
					}
				}
				else
					if (layoutType.equals(strings[1])) {
						// Preferred size, centered on both axes within the cell.
						component.setBounds(startX + ((compWidth - componentSize.width) / 2),
							startY + (((compHeight - componentSize.height) / 2)),
							componentSize.width, componentSize.height);

						if (toggled) {
							component.setBounds(startX + ((compWidth - componentSize.width) / 2),
								startY, componentSize.width, compHeight);
						}
					}
					else
						if (layoutType.equals(strings[14])) {
							// Preferred size, centered horizontally at the top of the cell.
							component.setBounds(startX + ((compWidth - componentSize.width) / 2),
								startY, componentSize.width, componentSize.height);

							if (toggled) {
								component.setBounds(startX + ((compWidth - componentSize.width) / 2),
									startY, componentSize.width, compHeight);
							}
						}
						else
							if (layoutType.equals(strings[13])) {
								// Centered horizontally at the bottom of the cell.
								component.setBounds(startX + ((compWidth - componentSize.width) / 2),
									(startY + compHeight - componentSize.height),
									componentSize.width, componentSize.height);

								if (toggled) {
									component.setBounds(startX + ((compWidth - componentSize.width) / 2),
										startY, componentSize.width, compHeight);
								}
							}
							else
								if (layoutType.equals(strings[12])) {
									// Right edge of the cell, centered vertically.
									component.setBounds(startX + (compWidth - componentSize.width),
										startY + ((compHeight - componentSize.height) / 2),
										componentSize.width, componentSize.height);

									if (toggled) {
										component.setBounds(startX + ((compWidth - componentSize.width) / 2),
											startY, componentSize.width, compHeight);
									}
								}
								else
									if (layoutType.equals(strings[11])) {
										// Left edge of the cell, centered vertically.
										component.setBounds(startX, startY + ((compHeight - componentSize.height) / 2),
											componentSize.width, componentSize.height);

										if (toggled) {
											component.setBounds(startX + ((compWidth - componentSize.width) / 2),
												startY, componentSize.width, compHeight);
										}
									}
									else
										if (layoutType.equals(strings[6])) {
											// Top-right corner of the cell.
											component.setBounds(startX + (compWidth - componentSize.width),
												startY, componentSize.width, componentSize.height);

											if (toggled) {
												component.setBounds(startX + ((compWidth - componentSize.width) / 2),
													startY, componentSize.width, compHeight);
											}
										}
										else
											if (layoutType.equals(strings[10])) {
												// Top-left corner of the cell at its preferred size.
												component.setBounds(startX, startY, componentSize.width, componentSize.height);

												if (toggled) {
													component.setBounds(startX + ((compWidth - componentSize.width) / 2),
														startY, componentSize.width, compHeight);
												}
											}
											else
												if (layoutType.equals(strings[5])) {
													// Bottom-right corner of the cell.
													component.setBounds(startX + (compWidth - componentSize.width),
														(startY + compHeight - componentSize.height),
														componentSize.width, componentSize.height);

													if (toggled) {
														component.setBounds(startX + ((compWidth - componentSize.width) / 2),
															startY, componentSize.width, compHeight);
													}
												}
												else
													if (layoutType.equals(strings[4])) {
														// Bottom-left corner of the cell.
														component.setBounds(startX, startY + (compHeight - componentSize.height),
															componentSize.width, componentSize.height);

														if (toggled) {
															component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																startY, componentSize.width, compHeight);
														}
													}
													else
														if (layoutType.equals(strings[9])) {
															// The keys from here on stretch one axis to the
															// cell; this one takes the full cell width at the
															// top, with the preferred height.
															component.setBounds(startX, startY, compWidth,
																componentSize.height);

															if (toggled) {
																component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																	startY, componentSize.width, compHeight);
															}
														}
														else
															if (layoutType.equals(strings[3])) {
																// Full cell width, sitting at the bottom of the
																// cell.
																component.setBounds(startX, startY + (compHeight - componentSize.height),
																	compWidth, componentSize.height);

																if (toggled) {
																	component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																		startY, componentSize.width, compHeight);
																}
															}
															else
																if (layoutType.equals(strings[2])) {
																	// Full cell width, centered vertically.
																	component.setBounds(startX, startY + ((compHeight - componentSize.height) / 2),
																		compWidth, componentSize.height);

																	if (toggled) {
																		component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																			startY, componentSize.width, compHeight);
																	}
																}
																else
																	if (layoutType.equals(strings[8])) {
																		// Full cell height, pushed to the right edge at the
																		// preferred width.
																		component.setBounds(startX + (compWidth - componentSize.width),
																			startY, componentSize.width, compHeight);

																		if (toggled) {
																			component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																				startY, componentSize.width, compHeight);
																		}
																	}
																	else
																		if (layoutType.equals(strings[7])) {
																			// Full cell height at the left edge.
																			component.setBounds(startX, startY, componentSize.width, compHeight);

																			if (toggled) {
																				component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																					startY, componentSize.width, compHeight);
																			}
																		}
																		else
																			component.setBounds(startX + ((compWidth - componentSize.width) / 2),
																				startY, componentSize.width, compHeight);
								// Advancing by the column width plus hgap keeps every column lined
								// up across all rows, even when the children differ in size.
								startX = startX + compWidth + hgap;
				  c++;
				  if (toggled) break;
			}
			// The y position advances even after a short final row; the check right after then
			// ends the loop.
			startY = startY + compHeight + vgap;
			if (!((i < count) || toggled)) break;
			r++;
			if (toggled) break;
		}


		// Flips the shared ColumnLayout.toggled flag, which changes how the next call of any of
		// these methods behaves.
		if (DebugFlags.enabled) {
			ColumnLayout.toggled = !toggled;
		}
	}

	/** When stretching, hand out the leftover space one pixel at a time
	to the columns and rows. */
	private void distributeExtraSpace(Container container, Dimension preferred) {
		// Rebuilds the same geometry from the preferred size it is given, so the comparisons below
		// match the arrays that preferredLayoutSize just built.
		boolean toggled = ColumnLayout.toggled;
		Insets insets = container.getInsets();
		int containerWidth =
			container.getSize().width - insets.left - insets.right,
			containerHeight =
			container.getSize().height - insets.top - insets.bottom,
			preferredGridWidth = preferred.width - insets.left - insets.right, preferredGridHeight =
			preferred.height - insets.top - insets.bottom, remainder, index, columnSpace =
			containerWidth - (actualColumns - 1) * hgap,
			rowSpace = containerHeight - (actualRows - 1) * vgap,
			preferredColumnSpace =
			preferredGridWidth - (actualColumns - 1) * hgap,
			preferredRowSpace = preferredGridHeight - (actualRows - 1) * vgap;
		// Without stretching, the arrays keep their preferred sizes and the grid keeps its natural
		// size.
		if (!stretch) {
			return;
		}
		// Space is only ever added, never taken away: when the container is smaller than the grid,
		// the columns keep their preferred widths and the grid overflows.
		if (columnSpace > preferredColumnSpace ) {
			remainder = columnSpace - preferredColumnSpace;
			// Round-robin from column 0, one pixel per visit; for example, 5 spare pixels over 3
			// columns add 2, 2 and 1, so the columns together fill the space left after the gaps.
			while (remainder > 0 && actualColumns > 0) {
				index = 0;
				while (index < actualColumns) {
					columnWidths[index]++;
					remainder--;
					// Stopping mid-pass as soon as the remainder reaches zero hands out exactly
					// the spare pixels and no more.
					if (!(remainder > 0 || toggled)) break;
					index++;
					if (toggled) break;
				}
				if (toggled) break;
			}
		}
		// Rows receive their spare height in the same round-robin way as the columns.
		if (rowSpace > preferredRowSpace ) {
			remainder = rowSpace - preferredRowSpace;
			while (remainder > 0 && actualRows > 0) {
				index = 0;
				while (index < actualRows) {
					rowHeights[index]++;
					remainder--;
					if (!(remainder > 0 || toggled)) break;
					index++;
					if (toggled) break;
				}
				if (toggled) break;
			}
		}
	}

	/**
	 * Reports the preferred size as the minimum; calling it also rebuilds the size arrays as a
	 * side effect.
	 */
	public Dimension minimumLayoutSize(Container container) {
		return preferredLayoutSize(container);
	}

	public void removeLayoutComponent(Component comp) {
		// Removing the same index from both vectors keeps them parallel; only the first matching
		// entry goes, and an unknown component is ignored.
		int index = components.indexOf(comp);
		if (index != -1) {
			components.removeElementAt(index);
			constraints.removeElementAt(index);
		}
	}


	/**
	 * Holds 15 constant keys, filled once at class load; entries 0 to 14 are the grid and cell
	 * alignment keys compared in layoutContainer.
	 */
	private static final String[] strings;
	static {
		// Each entry is built the same way: a char array is XORed with a key that cycles through
		// five values by index, turned into a String and interned.
		String[] s = new String[15];
		char[] c;
		int len;

		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[0] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[1] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[2] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[3] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[4] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[5] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[6] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[7] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[8] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[9] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[10] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[11] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[12] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[13] = new String(c).intern();
		c = "".toCharArray();
		len = c.length;
		for (int i=0; i<len; i++) {
			c[i] = (char) (c[i] ^ (char) (i%5 == 0 ? 94 : i%5 == 1 ? 115 : i%5 == 2 ? 81 : i%5 == 3 ? 68 : 59));
		}
		s[14] = new String(c).intern();
		// The array is published only after all 15 slots are set, so the static final field is
		// never seen half-filled.
		strings = s;
	}


}
