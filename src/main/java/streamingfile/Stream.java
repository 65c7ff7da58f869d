package streamingfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class Stream {
	public Stream(){}
	
	/**
	 * Получить данные из файла таблицы или сохранить данные в таблицу Excel
	 * @param path Путь
	 * @param convert Сохранить данные в файл xls вместо чтения
	 * @return Лист данных (null при сохранении)
	 */
	public ArrayList<String[]> getResult(String path, String nameSheet, boolean convert, Workbook workbook, boolean write, ArrayList<String[]> data)
	{
		// Only paths ending in "xls" go to Excel; any other path is read as tab-separated text and
		// convert is ignored. A path under 3 characters throws.
		String type=path.substring(path.length() - 3);
		if(type.equals("xls"))
		{
			if(convert){
				saveExcelList(path, nameSheet, data, workbook, write);
				return null;
			}
			else
				return getExcelList(path, 0);
		}
		else
		{	
			return getTxtList(path);
		}
	}
	/**
	 * Лист и его данные из файла таблицы в указанном листе
	 * @param name Путь к файлу
	 * @param index Лист в таблице
	 * @return Лист данных из файла таблицы
	 */
	private ArrayList<String[]> getExcelList(String name,int index)
	{
		ArrayList<String[]> list =new ArrayList<String[]>();
    	if(!new File(name).exists()) return list;
    	/* Открываем поток */
    	HSSFWorkbook workbook;
		try{
			workbook = new HSSFWorkbook(new FileInputStream(name));
		}catch (FileNotFoundException ffe) {
			ffe.printStackTrace();
			return list;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			return list;
		}

		/* Читаем данные из нужного листа */
		Iterator<Row> rowIt = workbook.getSheetAt(index).rowIterator();
		Row row; Cell cell;
		
		if(!rowIt.hasNext()) return list; //если строк нет, возвращаем пустой лист
		/* Записываем строки */
		ArrayList<String> contCell=new ArrayList<String>();
		Iterator<Cell> cellIt= rowIt.next().cellIterator();
		//это чтобы узнать сколько колонок
		while(cellIt.hasNext()){
			cell = cellIt.next();
			while(contCell.size()<cell.getColumnIndex()) contCell.add(""); //пустые ячейки тоже колонки
			contCell.add( getCellValue(cell));
		}
		list.add(contCell.toArray(new String[contCell.size()]));
		// The first row fixes the width. Later cells past it are dropped, and missing cells stay
		// "".
		int size=contCell.size();
		
		String[] mask=new String[size];
		for(int i=0;i<size;i++) mask[i]="";

		while(rowIt.hasNext()){
			
			row = rowIt.next();
			// Each row needs its own copy of the mask; sharing one array would make every list
			// entry the same row.
			String[] clone=mask.clone();
			for(int i=0;i<size;i++) 
			{	
				cell = row.getCell(i);
				if(cell!=null)
				{
					clone[i]=getCellValue(cell); 
				}
			}
			
			list.add(clone);
		}
		return list;
	}
	/**
	 * Сохранить данные в таблицу Excel
	 * @param name Путь
	 * @param src Данные для сохранения
	 */
	private void saveExcelList(String name, String listName, ArrayList<String[]> src,Workbook workbook, boolean inFile)
	{
		int rowCount = 0;
		int columCount = 0;

		/* create a new sheet */
		Sheet spreadsheet = workbook.createSheet(listName);
		/* create row starting from 0 */
		Row row; Cell cell;
		/* write the data */
		
		for (String[] rowData : src) {
		row = spreadsheet.createRow(rowCount++);
			columCount = 0;
			for (String value : rowData) {
			    cell = row.createCell(columCount++);
				// Only plain decimals such as "-12.5" become numbers; "1e3" or ".5" stay text.
				if (value.matches("[+-]?[0-9]+(\\u002E{1}[0-9]+)?")) {
					cell.setCellValue(Double.parseDouble(value));
				} else {
					cell.setCellValue(value);
				}
			}
		}
		// Without inFile, the sheet is only added to the workbook in memory.
		if(!inFile) return;
		try {
			FileOutputStream fileOut = new FileOutputStream(name);
			workbook.write(fileOut);
			fileOut.close();
		} catch ( Exception eof) {
			eof.printStackTrace();
		}
	}
	private ArrayList<String[]> getTxtList(String fileName)
	{
		ArrayList<String[]> result = new ArrayList<String[]>();
		try
		{
			BufferedReader bis=new BufferedReader(new FileReader(new File(fileName)));
			String row;
			while((row = bis.readLine())!=null)
			{
				if(row.trim().isEmpty()) continue;
				// A limit of -1 keeps trailing empty fields: "a\t\t" gives three fields.
				String[] str=row.split("\t",-1);
				result.add(str);
			}
			bis.close();
		}
		catch (Exception exc)
		{}
		return result;
	}
	private String getCellValue(Cell cell){
		// This changes the cell's type in the workbook itself.
		cell.setCellType(Cell.CELL_TYPE_STRING);
		return cell.getStringCellValue().trim();
	}
}
