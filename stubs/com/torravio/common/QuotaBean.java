// Stand-in for the Torravio core's instalment bean, implemented by the quota persistence classes.
package com.torravio.common;

import java.math.BigDecimal;

public interface QuotaBean {

	QuotaBean createInstance();

	BigDecimal getCapital();

	void setCapital(BigDecimal capital);

	BigDecimal getInteres();

	void setInteres(BigDecimal interes);

	BigDecimal getComision();

	void setComision(BigDecimal comision);

	BigDecimal getSeguro();

	void setSeguro(BigDecimal seguro);

	BigDecimal getCargo();

	void setCargo(BigDecimal cargo);

	Integer getNumerodiascalendario();

	void setNumerodiasprovision(Integer numerodiasprovision);

	void setNumerodiascalendario(Integer numerodiascalendario);
}
