/*
 * These tests check Stream.getResult in two modes. In the first, it reads a tab-separated text
 * file or an xls file into rows of strings. In the second, it writes rows into a named sheet of a
 * supplied HSSFWorkbook and may save that workbook to the path. One test reads back the file it
 * just saved, so writing and reading are checked together.
 */
package streamingfile;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamTest {
	/**
	 * The rule makes a fresh folder for each test and deletes it afterwards, so file names can
	 * repeat across tests.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final Stream stream = new Stream();

	private static ArrayList<String[]> rows(String[]... rows) {
		return new ArrayList<String[]>(Arrays.asList(rows));
	}

	@Test
	public void readsTabSeparatedTextSkippingBlankLines() throws Exception {
		File txt = tmp.newFile("in.txt");
		// The blank line between rows must be skipped, while the two leading tabs of the last line
		// must stay as two empty strings, giving three rows.
		Files.write(txt.toPath(), "a\tb\n\n1\t2\t3\n\t\t3\n".getBytes("UTF-8"));
		ArrayList<String[]> got = stream.getResult(txt.getPath(), null, false, null, false, null);
		assertEquals(3, got.size());
		assertArrayEquals(new String[] {"a", "b"}, got.get(0));
		assertArrayEquals(new String[] {"1", "2", "3"}, got.get(1));
		assertArrayEquals(new String[] {"", "", "3"}, got.get(2));
	}

	@Test
	public void savedFileReadsBackPaddedToFirstRowWidth() {
		String xls = new File(tmp.getRoot(), "out.xls").getPath();
		// A save call is expected to return null. The one-value second row must read back padded
		// to the first row's width of three: {"x", "", ""}.
		assertNull(stream.getResult(xls, "Лист", true, new HSSFWorkbook(), true,
				rows(new String[] {"name", "5", "1.25"}, new String[] {"x"})));
		ArrayList<String[]> got = stream.getResult(xls, null, false, null, false, null);
		assertEquals(2, got.size());
		assertArrayEquals(new String[] {"name", "5", "1.25"}, got.get(0));
		assertArrayEquals(new String[] {"x", "", ""}, got.get(1));
	}

	@Test
	public void blankCellInFirstRowStillCountsAsColumn() throws Exception {
		File xls = new File(tmp.getRoot(), "gap.xls");
		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("a");
		// Column 1 of the first row is never created, yet the expected {"a", "", "c"} needs it
		// read as "" and counted in the width.
		sheet.getRow(0).createCell(2).setCellValue("c");
		Row row = sheet.createRow(1);
		for (int i = 0; i < 3; i++) row.createCell(i).setCellValue("v" + i);
		FileOutputStream out = new FileOutputStream(xls);
		workbook.write(out);
		out.close();
		ArrayList<String[]> got = stream.getResult(xls.getPath(), null, false, null, false, null);
		assertArrayEquals(new String[] {"a", "", "c"}, got.get(0));
		assertArrayEquals(new String[] {"v0", "v1", "v2"}, got.get(1));
	}

	@Test
	public void savesSheetIntoWorkbookOnlyWithNumbersAsNumericCells() {
		File xls = new File(tmp.getRoot(), "none.xls");
		HSSFWorkbook workbook = new HSSFWorkbook();
		stream.getResult(xls.getPath(), "data", true, workbook, false,
				rows(new String[] {"5", "-3", "1.25", "1.2.3", "a"}));
		Row row = workbook.getSheet("data").getRow(0);
		assertEquals(5, row.getCell(0).getNumericCellValue(), 0);
		assertEquals(-3, row.getCell(1).getNumericCellValue(), 0);
		assertEquals(1.25, row.getCell(2).getNumericCellValue(), 0);
		// "1.2.3" does not parse as one number, so it must stay a string cell.
		assertEquals(Cell.CELL_TYPE_STRING, row.getCell(3).getCellType());
		assertEquals("a", row.getCell(4).getStringCellValue());
		assertFalse(xls.exists());
	}

	@Test
	public void missingFilesGiveEmptyLists() {
		String dir = tmp.getRoot().getPath();
		// A missing path of either kind must yield an empty list rather than an exception.
		assertTrue(stream.getResult(dir + "/missing.xls", null, false, null, false, null).isEmpty());
		assertTrue(stream.getResult(dir + "/missing.txt", null, false, null, false, null).isEmpty());
	}
}
