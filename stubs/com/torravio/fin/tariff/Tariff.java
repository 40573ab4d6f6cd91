// Stand-in for the Torravio core's tariff engine: the charge of an item from the product's tariff row.
package com.torravio.fin.tariff;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.tariff.Tproducttariff;

public class Tariff {

	private static final String HQL_TARIFF = "from com.torravio.hb.persistence.tariff.Tproducttariff t"
			+ " where t.pk.csubsistema_transaccion = :subsystem and t.pk.ctransaccion = :transaction"
			+ " and t.pk.versiontransaccion = :version and t.pk.rubro = :rubro and t.pk.ccanal = :channel"
			+ " and t.pk.cpersona_compania = :company and t.pk.cgrupoproducto = :productgroup"
			+ " and t.pk.cproducto = :product and t.pk.csubsistema = :subsystem and t.pk.fhasta = :expiry"
			+ " and t.pk.cestatuscuenta = :status and t.cmoneda = :currency"
			+ " and (t.montominimo is null or t.montominimo <= :amount)"
			+ " and (t.montomaximo is null or t.montomaximo >= :amount)";

	private final UtilHB query = new UtilHB(HQL_TARIFF);

	private final BigDecimal amount;

	private final Integer term;

	private Tproducttariff tariff;

	public Tariff(Integer company, String productGroup, String product, String accountStatus, String currency,
			String subsystem, String transaction, String version, Integer rubro, String channel, BigDecimal amount,
			Integer term) {
		query.setString("subsystem", subsystem);
		query.setString("transaction", transaction);
		query.setString("version", version);
		query.setInteger("rubro", rubro);
		query.setString("channel", channel);
		query.setInteger("company", company);
		query.setString("productgroup", productGroup);
		query.setString("product", product);
		query.setTimestamp("expiry", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		query.setString("status", accountStatus);
		query.setString("currency", currency);
		query.setParametersValue(Collections.<String, Object>singletonMap("amount", amount));
		this.amount = amount;
		this.term = term;
	}

	/**
	 * The percentage (a fraction) of the amount; or, for a charge by term, the annual rate (%) for the term's days
	 * on a 360-day year; or the fixed value. Zero when the product has no tariff for the item.
	 */
	public BigDecimal calculate() {
		tariff = (Tproducttariff) query.getObject();
		if (tariff == null) {
			tariff = new Tproducttariff();
			return BigDecimal.ZERO;
		}
		BigDecimal value = tariff.getValor() == null ? BigDecimal.ZERO : tariff.getValor();
		if (tariff.getPorcentaje() != null) {
			value = amount.multiply(tariff.getPorcentaje());
		} else if (term != null && tariff.getTasa() != null) {
			value = amount.multiply(tariff.getTasa()).multiply(BigDecimal.valueOf(term))
					.divide(BigDecimal.valueOf(36000), 10, RoundingMode.HALF_UP);
		}
		return value.setScale(2, RoundingMode.HALF_UP);
	}

	public Tproducttariff getAbstractTariff() {
		return tariff;
	}
}
