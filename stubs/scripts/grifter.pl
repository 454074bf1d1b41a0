#!/usr/bin/perl
# Stand-in for Oracle's RTF-to-HTML script grifter.pl (not in the repository), as the
# RTFWizard calls it: grifter.pl <rtf-dir>
# It writes an .htm beside each .rtf file with the document's text, RTF control words removed.
use strict;
my $dir = shift;
opendir(my $dh, $dir) or die "grifter.pl: $dir: $!\n";
foreach my $f (grep { /\.rtf$/i } readdir($dh)) {
    open(my $in, '<', "$dir/$f") or next;
    local $/; my $rtf = <$in>; close($in);
    $rtf =~ s/\\par[d]?\b/\n/g;
    $rtf =~ s/\\[a-z]+-?\d* ?//gi;
    $rtf =~ s/[{}]//g;
    (my $name = $f) =~ s/\.rtf$/.htm/i;
    my $body = join('', map { "<p>$_</p>\n" } grep { /\S/ } split(/\n/, $rtf));
    open(my $out, '>', "$dir/$name") or die "grifter.pl: $name: $!\n";
    print $out "<html><head><title>$name</title></head><body>\n$body</body></html>\n";
    close($out);
}
closedir($dh);
