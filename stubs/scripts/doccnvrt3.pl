#!/usr/bin/perl
# Stand-in for Oracle's authoring script doccnvrt3.pl (not in the repository), as the
# AuthoringWizard calls it: doccnvrt3.pl -nobackup [-removefonts | -setfont "f1,f2,f3"] <htmldir> <book>.oht
# It applies the font option to the HTML files and writes <htmldir>/<book>.oht, mapping each
# file's name without extension (its topic id) to the file.
use strict;
my ($remove, $setfont);
while (@ARGV && $ARGV[0] =~ /^-/) {
    my $opt = shift;
    if ($opt eq '-removefonts') { $remove = 1; }
    elsif ($opt eq '-setfont') { ($setfont = shift) =~ s/"//g; }
}
my ($htmldir, $oht) = @ARGV;
opendir(my $dh, $htmldir) or die "doccnvrt3.pl: $htmldir: $!\n";
my @files = sort grep { /\.html?$/i } readdir($dh);
closedir($dh);
foreach my $f (@files) {
    next unless $remove || defined $setfont;
    open(my $in, '<', "$htmldir/$f") or next;
    local $/; my $text = <$in>; close($in);
    if ($remove) { $text =~ s/<\/?font\b[^>]*>//gi; }
    else { $text =~ s/(<font\b[^>]*\bface=)("[^"]*"|\S+?)(?=[\s>])/$1"$setfont"/gi; }
    open(my $out, '>', "$htmldir/$f") or die "doccnvrt3.pl: $f: $!\n";
    print $out $text; close($out);
}
open(my $map, '>', "$htmldir/$oht") or die "doccnvrt3.pl: $oht: $!\n";
print $map "<ID_MAP>\n";
foreach my $f (@files) { (my $id = $f) =~ s/\.[^.]*$//; print $map "$id = $f\n"; }
print $map "</ID_MAP>\n";
close($map);
