// Stand-in for the Torravio core's transaction processor: reads a request XML file, runs its commands in one
// transaction and prints the response. Start: Processor <request.xml>; exit status 1 when the request fails.
package com.torravio.processor;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.hibernate.Transaction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioCommitableException;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.XMLParser;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.processor.maintenance.MaintenanceProcessor;
import com.torravio.processor.query.QueryCommand;

public class Processor {

	public static void main(String[] args) throws Exception {
		String request = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		System.exit(process(request, System.out));
	}

	/**
	 * Runs the commands that the request's COMMAND elements name (class and optional parameter), maintenance
	 * commands followed by the generic save, and prints the response Detail, or the code and message of the
	 * exception that stopped it. Returns the exit status.
	 */
	public static int process(String request, PrintStream out) throws Exception {
		XMLParser parser = new XMLParser(request);
		Detail detail = new Detail(parser);
		RequestData.setDetail(detail);
		Transaction transaction = Helper.getSession().beginTransaction();
		try {
			boolean maintenance = false;
			for (Element element : XMLParser.children(parser.getRoot(), "COMMAND")) {
				Object command = Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
				if (command instanceof MaintenanceCommand) {
					if (!maintenance) {
						// the request's financial transaction: a new movement sequence, nothing posted yet
						TransactionHelper.setTransactionData(new TransactionData());
						new FinancialTransaction(new FinancialRequest());
					}
					((MaintenanceCommand) command).setParameter(
							element.hasAttribute("parameter") ? element.getAttribute("parameter") : null);
					detail = ((MaintenanceCommand) command).executeNormal(detail);
					maintenance = true;
				} else {
					detail = ((QueryCommand) command).execute(detail);
				}
			}
			if (maintenance) {
				detail = new MaintenanceProcessor().executeNormal(detail);
			}
			transaction.commit();
			out.println(detail.toXml());
			return 0;
		} catch (TorravioCommitableException e) {
			transaction.commit();
			out.println(response(e.getCode(), e.getMessage()));
			return 0;
		} catch (Exception e) {
			if (transaction.isActive()) {
				transaction.rollback();
			}
			if (e instanceof TorravioException) {
				out.println(response(((TorravioException) e).getCode(), e.getMessage()));
			} else {
				e.printStackTrace();
				out.println(response("ERROR", e.toString()));
			}
			return 1;
		}
	}

	private static String response(String code, String message) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element element = document.createElement("RESPONSE");
		element.setAttribute("code", code);
		element.setAttribute("message", message);
		document.appendChild(element);
		return XMLParser.write(document);
	}
}
