import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import streamingfile.Stream;

/** Читает текстовый файл, сохраняет его строки в xls и печатает то, что прочитано из xls */
public class Example {
	public static void main(String[] args) {
		Stream stream = new Stream();
		ArrayList<String[]> rows = stream.getResult(args[0], null, false, null, false, null);
		// The fifth argument true writes the workbook to args[1]; with false no file is created.
		stream.getResult(args[1], "Лист1", true, new HSSFWorkbook(), true, rows);
		for (String[] row : stream.getResult(args[1], null, false, null, false, null))
			System.out.println(String.join("\t", row));
	}
}
